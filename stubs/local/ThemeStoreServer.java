/*
 * Stand-in for the theme and wallpaper store server. On a StandInServer it answers /theme_cfg and
 * /wallpaper_cfg with JSON lists built from the themes and wallpapers given to it, and serves each
 * one's images: /theme/<package>.png, /wallpaper/<name>.jpg and its preview /wallpaper/<name>.png.
 * The launcher reaches it through the "theme_store_url" preference (ThemeConfigService).
 */
package local;

import java.io.IOException;

public final class ThemeStoreServer {
    public final StandInServer server = new StandInServer();
    private final StringBuilder themes = new StringBuilder();
    private final StringBuilder wallpapers = new StringBuilder();

    public ThemeStoreServer() throws IOException {
        put();
    }

    public String url() {
        return server.url();
    }

    public ThemeStoreServer addTheme(String packageName, String nameEn, String nameCn, int minVersion, byte[] preview) {
        String path = "/theme/" + packageName + ".png";
        server.put(path, "image/png", preview);
        themes.append(themes.length() > 0 ? "," : "").append("{\"package_name\":\"").append(packageName)
                .append("\",\"theme_name_en\":\"").append(nameEn).append("\",\"theme_name_cn\":\"").append(nameCn)
                .append("\",\"min_version\":").append(minVersion).append(",\"new_hot_tag\":0,\"theme_preview\":\"")
                .append(url()).append(path).append("\",\"apk_url\":\"").append(url()).append("/theme/")
                .append(packageName).append(".apk\"}");
        return put();
    }

    public ThemeStoreServer addWallpaper(String name, byte[] image, byte[] preview) {
        server.put("/wallpaper/" + name + ".jpg", "image/jpeg", image);
        server.put("/wallpaper/" + name + ".png", "image/png", preview);
        wallpapers.append(wallpapers.length() > 0 ? "," : "").append("{\"wallpaper_name\":\"").append(name)
                .append("\",\"wallpaper_url\":\"").append(url()).append("/wallpaper/").append(name)
                .append(".jpg\",\"wallpaper_preview_url\":\"").append(url()).append("/wallpaper/").append(name)
                .append(".png\"}");
        return put();
    }

    private ThemeStoreServer put() {
        server.put("/theme_cfg", "{\"themes\":[" + themes + "]}");
        server.put("/wallpaper_cfg", "{\"wallpapers\":[" + wallpapers + "]}");
        return this;
    }

    public void stop() {
        server.stop();
    }
}
