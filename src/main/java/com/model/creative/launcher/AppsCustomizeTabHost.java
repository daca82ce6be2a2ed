/*
 * Hosts the drawer's background, reveal view, paged apps and page indicator, looked up once in
 * onFinishInflate. applyStyle reads the chosen style and pushes colours and backgrounds to those
 * children. Touches all go through a FlingGesture: a downward fling returns to the workspace,
 * unless a launcher transition is under way. The transition callbacks set mInTransition, which
 * both the fling handling and touch interception read.
 */
package com.model.creative.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.model.creative.ad.AllAppsSponsorContainer;
import com.model.creative.launcher.gesture.FlingGesture;
import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.launcher.util.AppUtil;
import com.reveal.widget.RevealBackgroundView;

/**
 * The all-apps drawer over the desktop, hidden until shown: its background in the chosen style,
 * the reveal circle of the "Circle" transition, and the content (the apps' pages and their page
 * indicator). It keeps the touches it gets; a fling down closes it.
 */
public class AppsCustomizeTabHost extends FrameLayout implements LauncherTransitionable,
        FlingGesture.FlingListener {
    /**
     * Background colours for the "Light" and "Dark" styles. DARK_BG is also used when no blurred
     * wallpaper is available.
     */
    private static final int LIGHT_BG = 0xF2F1F3F4;
    private static final int DARK_BG = 0xF0202124;
    /**
     * Laid over the blurred wallpaper with SRC_ATOP, so the tint colours only the wallpaper's own
     * pixels.
     */
    private static final int BLUR_TINT = 0x66000000;

    RevealBackgroundView mRevealView;
    View mContent;
    AppsCustomizePagedView mPagedView;
    private PageIndicator mPageIndicator;
    private final FlingGesture mFlingGesture = new FlingGesture();
    private boolean mInTransition;

    public AppsCustomizeTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFlingGesture.setListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRevealView = (RevealBackgroundView) findViewById(R.id.apps_customize_reveal);
        mContent = findViewById(R.id.apps_customize_content);
        mPagedView = (AppsCustomizePagedView) findViewById(R.id.apps_customize_pane_content);
        mPageIndicator = (PageIndicator) findViewById(R.id.apps_customize_page_indicator);
        // Must run before applyStyle, which sets the indicator's colour, and all the lookups above
        // must succeed first.
        mPagedView.setPageIndicator(mPageIndicator);
        applyStyle();
    }

    /** Paints the drawer in the chosen style: "Light", "Dark" or "Blur wallpaper". */
    void applyStyle() {
        String style = SettingData.getDrawerBgColorStyle(getContext());
        boolean light = "Light".equals(style);
        // createBackground is called twice so that the host and the reveal view each get their own
        // drawable.
        setBackground(createBackground(style));
        mRevealView.setBackground(createBackground(style));
        // The label colour reaches icons only when the pages are next rebuilt.
        mPagedView.setLabelColor(light ? 0xFF202124 : 0xFFFFFFFF, !light);
        mPagedView.setPageBackgroundsVisible(!"Blur wallpaper".equals(style));
        mPageIndicator.setColor(light ? 0xFF5F6368 : 0xFFFFFFFF);
    }

    private Drawable createBackground(String style) {
        if ("Blur wallpaper".equals(style)) {
            // The blurred bitmap comes from the Launcher's provider. While it has none, the style
            // falls back to the dark colour.
            Bitmap blur = ((Launcher) getContext()).mBlurWallpaperProvider.getWallpaper();
            if (blur != null) {
                Drawable drawable = new BitmapDrawable(getResources(), blur);
                drawable.setColorFilter(BLUR_TINT, android.graphics.PorterDuff.Mode.SRC_ATOP);
                return drawable;
            }
            return new ColorDrawable(DARK_BG);
        }
        // Any style other than "Dark" and "Blur wallpaper" gets the light colour.
        return new ColorDrawable("Dark".equals(style) ? DARK_BG : LIGHT_BG);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // A closed drawer lets its pages go; they are made again when it opens.
        if (changedView == this && visibility == GONE) {
            // Comparing with this ignores visibility changes that come from ancestors.
            mPagedView.removeAllViews();
        } else if (changedView == this && visibility == VISIBLE && !AppUtil.isPrimeUser(getContext())) {
            // An open drawer shows the drawer's ad on its sponsor card.
            ((AllAppsSponsorContainer) findViewById(R.id.all_apps_sponsor_container)).showAd("drawer");
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The detector sees every event, including those that go on to the icons, so a fling can
        // start over any child.
        mFlingGesture.ForwardTouchEvent(ev, getContext());
        // While the drawer moves, its icons take no taps.
        return mInTransition;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Events reach here when no child took them or when the host intercepted them; either way
        // the detector gets the rest of the gesture.
        mFlingGesture.ForwardTouchEvent(ev, getContext());
        // The desktop below gets none of the drawer's touches.
        return true;
    }

    @Override
    public void OnFling(int direction) {
        // Ignored while a transition is running, so a fling can't start a second one.
        if (direction == FlingGesture.DOWN && !mInTransition) {
            ((Launcher) getContext()).showWorkspace(true);
        }
    }

    @Override
    public void onLauncherTransitionStart(boolean animated, boolean toWorkspace) {
        // Set for the whole transition, in both directions, and cleared only by
        // onLauncherTransitionEnd.
        mInTransition = true;
    }

    @Override
    public void onLauncherTransitionStep(float t) {
        // The drawer's own animators move it; nothing follows the step here.
    }

    @Override
    public void onLauncherTransitionEnd(boolean animated, boolean toWorkspace) {
        mInTransition = false;
    }
}
