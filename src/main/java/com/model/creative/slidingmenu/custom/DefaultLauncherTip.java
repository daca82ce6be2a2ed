/*
 * Dismissible sidebar card that prompts the user to set this launcher as the default home app. The
 * constructor inflates its layout into itself, tints the close icon and the button background for
 * night or day mode, and listens to both buttons. The go button calls
 * LauncherSetting.makeDefaultLauncherPre, logs two events and hides the card. Close only hides the
 * card.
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

import com.model.creative.launcher.Launcher;
import com.model.creative.launcher.LauncherSetting;
import com.model.creative.launcher.R;
import com.model.creative.launcher.Utilities;
import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.net.EventReporter;
import com.model.creative.slidingmenu.lib.BlurConstraintLayoutWidget;

public final class DefaultLauncherTip
        extends BlurConstraintLayoutWidget
        implements View.OnClickListener
{
    private Launcher launcher;
    private TextView messageView;
    private TextView goButton;
    private ImageView closeButton;

    public DefaultLauncherTip(Context context)
    {
        super(context);
        // The context must be a Launcher; any other context makes this cast throw.
        this.launcher = ((Launcher)context);
        LayoutInflater.from(context).inflate(R.layout.sidebar_default_launcher, this, true);
        this.messageView = findViewById(R.id.set_default_launcher_msg);
        this.goButton = findViewById(R.id.go_to_set);
        this.closeButton = findViewById(R.id.close);
        // Text colors come from the blur base class, so they follow its light or dark setting.
        this.messageView.setTextColor(getTextColor());
        this.goButton.setTextColor(getTextColor());
        Drawable drawable = getResources().getDrawable(R.drawable.sidebar_default_close);
        // SRC_IN recolors the close icon while keeping its shape. MULTIPLY scales the button
        // background's colors: by black in night mode, which darkens it fully, and by white
        // otherwise, which leaves it unchanged.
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
        // Alpha is set on the same drawable object already given to the view, so it still applies.
        // For example, an icon alpha of 0.6 gives 153.
        drawable.setAlpha((int)(255.0F * getIconAlpha()));
        this.closeButton.setOnClickListener(this);
        this.goButton.setOnClickListener(this);
        // The bottom padding is 10 dp converted to pixels for the current display density.
        setPadding(0, 0, 0, Utilities.pxFromDp(10.0F, getResources().getDisplayMetrics()));
    }

    @Override
    public final void onClick(View view)
    {
        int id = view.getId();
        if (id == R.id.go_to_set)
        {
            LauncherSetting.makeDefaultLauncherPre(this.launcher);
            EventReporter.reportEventWithType(this.launcher, "202006_side_bar_click", "set_default");
            EventReporter.reportEventWithType(this.launcher, "sidebar_click_items_p", "setdefault");
            // Only this view is hidden; nothing is stored to preferences, unlike IconPackTip's
            // close.
            setVisibility(View.GONE);
            return;
        }
        if (id == R.id.close)
        {
            setVisibility(View.GONE);
        }
    }
}
