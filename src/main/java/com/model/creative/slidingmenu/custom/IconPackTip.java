/*
 * Dismissible sidebar card that points the user to icon packs. It is built the same way as
 * DefaultLauncherTip: inflated into itself, tinted for night or day mode, and listening to both
 * buttons. The go button opens the theme store on its "MINE" tab and logs two events, but leaves
 * the card visible. Close hides the card and stores false under "iconpack_tips" in the
 * "sidebar_pref_name" preferences.
 */
package com.model.creative.slidingmenu.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.launcher.theme.store.KKStoreTabHostActivity;
import com.liblauncher.prefs.LauncherPrefs;
import com.model.creative.launcher.Launcher;
import com.model.creative.launcher.R;
import com.model.creative.launcher.Utilities;
import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.net.EventReporter;
import com.model.creative.slidingmenu.lib.BlurConstraintLayoutWidget;

public final class IconPackTip
        extends BlurConstraintLayoutWidget
        implements View.OnClickListener
{
    private Launcher launcher;
    private TextView tipView;
    private TextView goButton;
    private ImageView closeButton;

    public IconPackTip(Context context)
    {
        super(context);
        // The context must be a Launcher, since it is cast here and later used to start the store
        // activity.
        this.launcher = ((Launcher)context);
        LayoutInflater.from(context).inflate(R.layout.sidebar_tips_iconpack, this, true);
        this.tipView = findViewById(R.id.sidebar_iconpack_tip_tv);
        this.goButton = findViewById(R.id.go_to_set);
        this.closeButton = findViewById(R.id.close);
        this.tipView.setTextColor(getTextColor());
        this.goButton.setTextColor(getTextColor());
        Drawable drawable = getResources().getDrawable(R.drawable.sidebar_default_close);
        // Night mode uses a white close icon over a button background multiplied by black. Day
        // mode uses a black icon, and multiplying by white leaves the background unchanged.
        if (SettingData.getNightModeEnable(context))
        {
            drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            this.closeButton.setImageDrawable(drawable);
            this.goButton.getBackground().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        }
        else
        {
            drawable.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
            this.closeButton.setImageDrawable(drawable);
            this.goButton.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        }
        // The alpha applies to the same drawable already on the close button. An icon alpha of 0.5
        // gives 127.
        drawable.setAlpha((int)(255.0F * getIconAlpha()));
        this.closeButton.setOnClickListener(this);
        this.goButton.setOnClickListener(this);
        setPadding(0, 0, 0, Utilities.pxFromDp(10.0F, getResources().getDisplayMetrics()));
    }

    @Override
    public final void onClick(View view)
    {
        int id = view.getId();
        if (id == R.id.go_to_set)
        {
            // Unlike close, this branch does not hide the card or touch the stored flag.
            this.launcher.startActivity(KKStoreTabHostActivity.createStartIntent(this.launcher, "MINE"));
            EventReporter.reportEventWithType(this.launcher, "202006_side_bar_click", "iconpack");
            EventReporter.reportEventWithType(this.launcher, "sidebar_click_items_p", "iconpack");
            return;
        }
        if (id == R.id.close)
        {
            setVisibility(View.GONE);
            // The visibility change lasts only for this view, while the stored false value
            // outlives it.
            LauncherPrefs.getInstance(this.launcher).putBoolean("sidebar_pref_name", "iconpack_tips", false);
        }
    }
}
