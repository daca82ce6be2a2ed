/*
 * Handles a request to apply something from another package, read from the launching intent's
 * package, name and style extras. With no style it confirms applying an icon theme, then saves
 * that theme's name and package and sets the wallpaper the theme package names. A style found
 * among the launcher model values instead confirms switching to that model and stores it in
 * default preferences. A style already in use, or one not in the list, ends the screen without
 * changing anything. Any confirmed apply sets mApply, and onDestroy then ends the whole process.
 */
package com.model.creative.launcher.theme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.model.creative.launcher.LauncherApplication;
import com.model.creative.launcher.R;
import com.model.creative.launcher.dialog.MaterialDialog;
import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.launcher.util.AppUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;

public class IconThemeApplyActivity extends Activity {

    /**
     * Set to true only by the two OK buttons; onDestroy reads it to decide whether to kill the
     * process.
     */
    boolean mApply = false;
    String mPackageName;
    String mAppName;
    /**
     * A missing or empty style means icon-theme mode; otherwise it must equal one of the launcher
     * model values.
     */
    String mStype;

    /**
     * Uses the EXTRA_NAME extra first and falls back to the application label of mPackageName, so
     * mPackageName must already be set, as onCreate does; the result is never null.
     */
    private String getAppName(Intent intent) {
        String name = intent.getStringExtra("com.model.creative.launcher.theme.EXTRA_NAME");
        if (name == null && mPackageName != null) {
            PackageManager pm = getPackageManager();
            try {
                name = pm.getApplicationLabel(pm.getApplicationInfo(mPackageName, PackageManager.GET_META_DATA))
                        .toString();
            } catch (PackageManager.NameNotFoundException e) {
                // An uninstalled package leaves name null, so the method returns the empty string.
                e.printStackTrace();
            }
        }

        return (name != null) ? name : "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        // With no intent all three fields stay null, and a null style counts as empty, so the
        // icon-theme dialog is shown.
        if (request != null) {
            mPackageName = request.getStringExtra("com.model.creative.launcher.theme.EXTRA_PKG");
            mAppName = getAppName(request);
            mStype = request.getStringExtra("com.model.creative.launcher.theme.EXTRA_STYLE");
        }

        if (TextUtils.isEmpty(mStype)) {
            final MaterialDialog dialog = new MaterialDialog(this);
            dialog.setTitle(R.string.icon_theme_apply_dialog_title)
                    .setMessage(getString(R.string.icon_theme_apply_dialog_msg, mAppName))
                    .setNegativeButton(R.string.cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .setPositiveButton(R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // setTheme only posts its work to a Handler, so the saving runs on
                            // this thread's looper after this click handler returns.
                            setTheme();
                            IconThemeApplyActivity.this.setResult(RESULT_OK);
                            dialog.dismiss();
                            finish();
                            // Setting the flag after finish() still works because finish() only
                            // requests destruction; onDestroy runs later and sees true.
                            mApply = true;
                        }
                    }).show();
        } else {
            // Only styles listed in this resource array can switch the launcher model; any other
            // value reaches the bare finish() below.
            final String launcherModelArray[] = getResources().getStringArray(R.array.pref_launcher_model_values);
            if (Arrays.asList(launcherModelArray).contains(mStype)) {
                String launcherModel = SettingData.getLauncherModel(this);
                // The requested model is already active, so the screen just shows a toast and
                // closes, leaving mApply false and the process alive.
                if (TextUtils.equals(launcherModel, mStype)) {
                    Toast.makeText(this, "You had applied " + mAppName, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    final MaterialDialog dialog = new MaterialDialog(this);
                    dialog.setTitle(R.string.apply_launcher_model_title)
                            .setMessage(getString(R.string.apply_launcher_model, mAppName))
                            .setNegativeButton(R.string.cancel, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                            .setPositiveButton(R.string.ok, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mApply = true;
                                    SettingData.switchLauncherModel(IconThemeApplyActivity.this, mStype);
                                    IconThemeApplyActivity.this.setResult(RESULT_OK);
                                    dialog.dismiss();
                                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(IconThemeApplyActivity.this);
                                    // commit() writes synchronously, so the value is stored before
                                    // finish() and the process kill in onDestroy.
                                    sharedPreferences.edit().putString("pref_launcher_model", mStype).commit();
                                    finish();
                                }
                            }).show();
                }
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (mApply) {
            // The analytics agent is told first, because killProcess ends the process at once and
            // nothing after it runs.
            MobclickAgent.onKillProcess(this);
            Process.killProcess(Process.myPid());
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onResume below to bracket the analytics session for this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    // Saves the chosen theme and sets the wallpaper named by the theme package's "theme_wallpaper" string.
    protected final void setTheme() {
        // Without a package extra nothing is saved and the wallpaper is left as it is.
        if (mPackageName != null) {
            Handler handler = new Handler();
            handler.post(new Runnable() {
                public final void run() {
                    SettingData.setThemeAppName(IconThemeApplyActivity.this, mAppName);
                    SettingData.setThemePackageName(IconThemeApplyActivity.this, mPackageName);
                    String packageName = mPackageName;
                    try {
                        // A package context gives access to the theme package's resources; its
                        // "theme_wallpaper" string holds the name of a drawable in that same
                        // package.
                        Context ctx = IconThemeApplyActivity.this.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
                        Resources res = ctx.getResources();
                        int resourceId = res.getIdentifier("theme_wallpaper", "string", packageName);
                        // getIdentifier returns 0 when a name is not found, so a theme without the
                        // string or drawable keeps the current wallpaper.
                        if (resourceId > 0) {
                            String val = res.getString(resourceId);
                            resourceId = res.getIdentifier(val, "drawable", packageName);
                            if (resourceId > 0) {
                                AppUtil.setWallpaperByResId(LauncherApplication
                                        .getContext(), res, resourceId);
                            }
                        }
                    } catch (Exception e) {
                        // Failures such as an uninstalled package are only printed; the theme name
                        // and package were already saved above.
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
