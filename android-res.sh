#!/bin/sh
# Run by Maven (generate-sources) after maven-dependency-plugin copied every AAR to target/aar/<scope>/.
# 1. unzips each AAR's classes.jar (and libs/*.jar) into target/classes (compile/runtime AARs)
#    or target/test-classes (test-scope AARs, e.g. androidx.test:monitor from Robolectric);
# 2. runs Debian's aapt over src/main/res + the AARs' res/ -> target/generated-sources/r/**/R.java
#    and target/resources.ap_ (the binary resource apk Robolectric loads, see test_config.properties).
set -e
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
B=$PWD/target
RES="-S src/main/res"; PKGS=""
for aar in "$B"/aar/*/*.aar; do
  case "$aar" in */test/*) out=$B/test-classes;; *) out=$B/classes;; esac
  d=$B/aar/x/$(basename "$aar" .aar); rm -rf "$d"; mkdir -p "$d" "$out"
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
  case "$aar" in */test/*) continue;; esac
  [ -d "$d/res" ] || continue
  # aapt v1 knows no <id name=".."/> and rejects a format on a reference to an android: attr
  find "$d/res" -path '*/values*/*.xml' -exec sed -i -e 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' \
    -e 's/<attr format="[^"]*" name="\(android:[^"]*\)"/<attr name="\1"/g' {} +
  RES="$RES -S $d/res"
  PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)"
done
mkdir -p "$B/generated-sources/r"
[ -d src/main/assets ] && ASSETS="-A src/main/assets"
# the first commit's own modules import R under their package names too
PKGS="$PKGS:com.garnolia.ad:com.jalriza"
aapt package -f -m --auto-add-overlay --extra-packages "${PKGS#:}" -I "$FW" \
  -M src/main/AndroidManifest.xml $RES $ASSETS -J "$B/generated-sources/r" -F "$B/resources.ap_"
