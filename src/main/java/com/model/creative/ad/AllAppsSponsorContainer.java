/*
 * Hosts one sponsored ad inside a relative layout. After inflation it binds its template, divider
 * and close views, and clicks on the close view go to ContainerCloseListener. showAd asks
 * AdManager for the place's ready ad and makes the layout visible only when rendering into the
 * template view returns a result. The shown placement goes into a static field so the close
 * listener can close that same ad, and the listener also resets the static countdown.
 */
package com.model.creative.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garnolia.ad.AdItem;
import com.garnolia.ad.AdManager;
import com.garnolia.ad.view.TemplateView;
import com.model.creative.launcher.R;

@Deprecated
public class AllAppsSponsorContainer extends RelativeLayout {

    /**
     * Static, so every instance shares it and the most recent successful showAd decides which
     * placement the close button closes.
     */
    static String placementId;
    public static int displayCountDown;

    public TemplateView templateView;
    public ImageView dividerLine;
    public ImageView closeButton;

    public AllAppsSponsorContainer(Context context) {
        this(context, null);
    }

    public AllAppsSponsorContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AllAppsSponsorContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        templateView = findViewById(R.id.my_template);

        dividerLine = findViewById(R.id.divider_line);

        closeButton = findViewById(R.id.iv_close);
        // The layout must contain iv_close or this line throws; the listener reads all three bound
        // views only when clicked.
        closeButton.setOnClickListener(new ContainerCloseListener(this));
    }

    /** Shows, once, the ready ad of the place; the close then closes that place's ad. */
    public void showAd(String place) {
        AdManager manager = AdManager.getInstance(getContext());
        // While the container is already visible the lookup is skipped, so an ad on screen is
        // never replaced by a later call.
        AdItem item = getVisibility() == VISIBLE ? null : manager.getAdForPlace(getContext(), place);
        if (item != null && manager.showAd(item, getContext(), templateView) != null) {
            // Recorded before the layout becomes visible so a close click can always find the
            // placement of the ad it shows.
            placementId = item.place;
            setVisibility(VISIBLE);
        }
    }
}
