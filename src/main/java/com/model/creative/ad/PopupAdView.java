/*
 * Full-screen overlay that pairs a memory cleanup circle with an ad, in three modes chosen by the
 * static factories: a cleanup popup with a known angle and message, a loading popup that runs a
 * cleanup and shows its ad after a delay, and a settings popup. The constructor inflates the
 * layout, wires the click handlers and, in loading mode with zero progress, starts a background
 * cleanup whose result animates the circle. onAttachedToWindow makes most decisions: it fetches or
 * renders the ad, reports the ad channel, and either shows the overlay or dismisses it. dismiss
 * detaches the view after a delay, reports timings and updates a close counter that can open an
 * upgrade screen.
 */
package com.model.creative.ad;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.ch.ChargingVersionService;
import com.liblauncher.prefs.LauncherPrefs;
import com.garnolia.ad.AdItem;
import com.garnolia.ad.AdManager;
import com.garnolia.ad.NativeAd;
import com.garnolia.ad.RewardAd;
import com.garnolia.ad.ZmobAd;
import com.garnolia.ad.service.MixAdIntentService;
import com.model.creative.ad.billing.UpgradePrimeDialogActivity;
import com.model.creative.cleanupwidget.CleanupWidgetHelper;
import com.model.creative.launcher.Insettable;
import com.model.creative.launcher.Launcher;
import com.model.creative.launcher.R;
import com.model.creative.launcher.util.AppUtil;
import com.model.creative.net.EventReporter;
import com.model.creative.widget.ClearAdCircle;

import java.lang.ref.WeakReference;

public final class PopupAdView extends LinearLayout implements Insettable {
    /**
     * Read in the constructor; when true, taps on the blank area leave the popup open.
     */
    boolean clickBlankNotClose = false;
    ViewGroup container;
    /**
     * Close counter as stored when this popup was built; dismiss writes it back plus one.
     */
    private int showTimesCount = 0;
    AdItem adData;
    private boolean isSetting;
    TextView messageView;
    private ClearAdCircle clearCircle;
    private View closeButton;
    private ViewGroup rootLayout;
    /**
     * Construction time in ms; dismiss reports the stay time in whole seconds from it.
     */
    long startTime;
    /**
     * Static, so one value serves every popup; each constructor resets it to 0, and dismiss
     * reports the ad display time only while it is above 0.
     */
    public static long adShowBeginTime;
    private String source;
    View adGuide;
    /**
     * True only for createWithAd: the popup runs a cleanup and shows its ad behind a loading view.
     */
    private boolean loadAd;
    /**
     * Circle angle in degrees. Zero means there is no result yet: in loading mode this starts the
     * cleanup, and when no ad can be shown it leads to dismissal.
     */
    private float progress;
    private String message;
    View loadingView;

    /**
     * Measures free memory, runs a cleanup, measures again, and turns the result into an angle and
     * a message. The popup is held weakly, so a discarded popup is not kept alive and the task
     * returns early.
     */
    private final static class CleanupStatsTask extends AsyncTask<Void, Object, Void> {

        String toastText;
        float angle;
        WeakReference<PopupAdView> popupRef;

        CleanupStatsTask(PopupAdView popup) {
            this.popupRef = new WeakReference<PopupAdView>(popup);
        }

        @Override
        protected Void doInBackground(Void... params) {
            PopupAdView popupAdView = popupRef.get();
            if (popupAdView == null) return null;
            Context context = popupAdView.getContext();
            if (context == null) return null;
            long releaseBefore = CleanupWidgetHelper.getAvailableMemory(context);
            long total = CleanupWidgetHelper.getTotalMemory();
            CleanupWidgetHelper.cleanMemory(context);
            long releaseAfter = CleanupWidgetHelper.getAvailableMemory(context);
            // Positive when the cleanup freed memory. For example, 4,096 MB total, 1,200 MB free
            // before and 1,536 MB free after gives 336 MB released and an angle of 2,560/4,096*360
            // = 225 degrees.
            long resultReleaseBytes = (releaseAfter - releaseBefore);
            // used share of the memory, as degrees of the circle
            this.angle = (float) (total - releaseAfter) / total * 360;
            // Shifting right by 20 turns bytes into whole MB, so 352,321,536 bytes gives 336. A
            // result of zero or less picks the nothing-released text.
            int mb = (int) (Math.abs(resultReleaseBytes) >> 20);
            this.toastText = resultReleaseBytes > 0 ? context.getString(R.string.cleaner_widget_toast_have_release, String.valueOf(mb))
                    : context.getResources().getString(R.string.cleaner_widget_toast_have_nothing_to_release);
            return null;
        }

        /**
         * Runs on the UI thread. It stores the angle as the popup's progress and animates the
         * circle to it; in loading mode it also sets the message text once that animation ends.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            PopupAdView popupAdView = popupRef.get();
            if (popupAdView == null) return;
            popupAdView.progress = angle;
            ClearAdCircle clearCircle = popupAdView.clearCircle;
            if (clearCircle != null) {
                clearCircle.animateTo(angle);
            }
            if (clearCircle != null && popupAdView.loadAd) {
                clearCircle.animateWithListener(new MessageAnimationListener(popupAdView, toastText));
            }
        }
    }


    /**
     * Builds a cleanup popup with a known angle and message and no loading phase, then adds it to
     * root. adData is cleared, so onAttachedToWindow fetches an ad under the manager's limit.
     */
    public static PopupAdView createPopup(Activity activity, ViewGroup root, float angle, String message) {
        PopupAdView popup = new PopupAdView(activity, false, "unlock_screen",
                false, angle, message);

        // The popup is not attached yet, so it has no params and the fallback fills the parent.
        ViewGroup.LayoutParams lp = popup.getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
        }
        popup.adData = null;
        // A zero width means root is not laid out yet, so the match-parent size stays; otherwise
        // the popup copies root's current pixel size.
        if (root.getWidth() != 0) {
            lp.width = root.getWidth();
            lp.height = root.getHeight();
        }
        root.addView(popup, lp);
        return popup;
    }

    /**
     * Builds a loading popup for the given ad. Progress 0 makes the constructor start the cleanup,
     * and the fixed text shows until the cleanup result replaces it.
     */
    public static PopupAdView createWithAd(Activity activity, ViewGroup root, AdItem adItem) {

        PopupAdView popup = new PopupAdView(activity, false, "unlock_screen", true, 0f, "Boosting...");
        ViewGroup.LayoutParams lp = popup.getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
        }
        popup.adData = adItem;
        if (root.getWidth() != 0) {
            lp.width = root.getWidth();
            lp.height = root.getHeight();
        }
        root.addView(popup, lp);
        return popup;
    }

    /**
     * Adds a settings popup and returns nothing. With zero progress, it dismisses itself on attach
     * when no ad can be shown, and also right after rendering an interstitial.
     */
    public static void showSetting(Activity activity, AdItem adData, String s, ViewGroup root) {
        PopupAdView popup = new PopupAdView(activity, true, "setting", false, 0f, null);
        popup.adData = adData;
        popup.source = s;
        ViewGroup.LayoutParams lp = popup.getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
        }
        if (root.getWidth() != 0) {
            lp.width = root.getWidth();
            lp.height = root.getHeight();
        }
        root.addView(popup, lp);
    }

    /**
     * Insets are ignored; the popup is sized only by its layout params.
     */
    @Override
    public void setInsets(Rect insets) {
    }

    /**
     * Settings mode hides the guide and removes the container's top margin. The other modes set
     * the message, falling back to the boosting string when it is empty, and tint the circle ring.
     */
    private PopupAdView(Context context, boolean isSetting, String source, boolean loadAd, float progress, String message) {
        super(context);
        this.isSetting = isSetting;
        this.source = source;
        this.loadAd = loadAd;
        this.progress = progress;
        this.message = message;
        setGravity(Gravity.CENTER);
        setId(R.id.popup_ad_view);
        clickBlankNotClose = ChargingVersionService.isPopupClickBlankNotClose(getContext());
        // Reset for each new popup, so this popup's dismiss does not report a time left by an
        // earlier popup.
        adShowBeginTime = 0L;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View mainView = inflater.inflate(R.layout.charging_popup_ad, this, false);
        addView(mainView);
        // Taps on the inflated main view go to PopupClickListener, which respects
        // clickBlankNotClose.
        mainView.setOnClickListener(new PopupClickListener(PopupAdView.this));
        rootLayout = findViewById(R.id.root_layout);
        container = rootLayout.findViewById(R.id.container);
        loadingView = findViewById(R.id.chaye_ad_loading);
        adGuide = findViewById(R.id.ad_guide);
        if (isSetting) {
            if (adGuide != null)
                adGuide.setVisibility(GONE);
            ((MarginLayoutParams) container.getLayoutParams())
                    .topMargin = 0;
        } else {
            messageView = findViewById(R.id.clean_circle_message);
            if (messageView != null) {
                messageView.setText(TextUtils.isEmpty(message) ? getContext().getResources().getString(R.string.charging_boosting) : message);
            }
            clearCircle = findViewById(R.id.clear_circle_icon);
            if (clearCircle != null) {
                clearCircle.setRingColor(getContext().getResources().getColor(R.color.text_gary_color));
            }

        }

        startTime = System.currentTimeMillis();
        closeButton = findViewById(R.id.close);
        if (closeButton != null)
            closeButton.setOnClickListener(new CloseButtonListener(PopupAdView.this));

        // Read once here, so dismiss bases both its stored value and its ten-step check on this
        // snapshot.
        showTimesCount = LauncherPrefs.getInstance(getContext()).getInt("launcher_extra_pre_name", "show_popup_ad_times_count");
        if (loadAd) {
            if (progress == 0f) {
                // SERIAL_EXECUTOR runs tasks one at a time, so cleanups from popups that overlap
                // do not run in parallel.
                new PopupAdView.CleanupStatsTask(this).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            }
        }

    }

    /**
     * Restarts the circle animation on every window visibility change, including when the window
     * is hidden.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (clearCircle != null) {
            clearCircle.startAnimation();
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (clearCircle != null) {
            clearCircle.animateTo(progress);
        }
        Resources resources = getContext().getResources();
        boolean isPortrait = resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        boolean isPrime = AppUtil.isPrimeUser(getContext());
        boolean canShowAd = true;
        // Ads are tried only in portrait, for non-prime users, and while
        // Launcher.mClickAppItemTimes is zero or less; a positive count skips ads even for
        // non-prime users.
        if ((Launcher.mClickAppItemTimes <= 0 ? !isPrime : false) && isPortrait) {
            if (MixAdIntentService.isAdEnabled(getContext())) {
                Context context = getContext();
                AdManager adManager = AdManager.getInstance(context);
                if (adData == null) {
                    adData = adManager.getAdWithLimit(context);
                }
                if (adData != null) {
                    // Without loadAd the ad is rendered at once.
                    if (!loadAd) {
                        // A null return from showAd counts as no ad shown.
                        adData = adManager.showAd(adData, context, container);
                        canShowAd = adData != null;
                        // With a known angle, the whole popup is hidden after rendering, and
                        // ShowViewRunnable reveals it 300 ms later.
                        if (canShowAd && progress > 0) {
                            setVisibility(GONE);
                            postDelayed(new ShowViewRunnable(this), 300L);
                        }
                    }
                } else {
                    canShowAd = false;
                }
            } else {
                canShowAd = false;
            }
            // Reported for each attempt that passes the portrait and prime checks; "no" covers
            // both no ad and an ad of none of the three listed types.
            String channel = "no";
            if (canShowAd) {
                if (adData instanceof NativeAd) {
                    channel = "fb";
                } else if (adData instanceof RewardAd) {
                    channel = "admob";
                } else if (adData instanceof ZmobAd) {
                    channel = "zmob";
                }
            }
            EventReporter.reportEventWithType(getContext(), "new_pop_ad_show_channel_para", channel);
        } else {
            canShowAd = false;
        }
        if (canShowAd) {
            if (isSetting) {
                // Settings mode records a popup ad show and loading mode records a charging show,
                // both before any early dismiss below.
                ChargingVersionService.savePopupAdShow(getContext());
            }
            if (loadAd) {
                ChargingVersionService.saveLastShowChargingTime(getContext());
            }
            if (!clickBlankNotClose)
                rootLayout.setOnClickListener(new ContainerClickListener(PopupAdView.this));
            if (isSetting) {
                // An interstitial ad closes the settings popup right after rendering; it still
                // counts as shown above.
                if (adData != null && TextUtils.equals("interstitial", adData.type)) {
                    dismiss();
                    return;
                }
            } else if (loadAd) {
                // The loading view covers the guide and container; ShowAdRunnable renders the ad
                // after 300 ms, and HideLoadingRunnable reveals it a second later.
                loadingView.setVisibility(VISIBLE);
                adGuide.setVisibility(GONE);
                container.setVisibility(GONE);
                postDelayed(new ShowAdRunnable(this), 300L);
            }
        } else {
            // With no ad, a settings or loading popup that has no cleanup result is hidden and
            // dismissed; a popup that has an angle stays up with a transparent container.
            if (progress == 0 && (isSetting || loadAd)) {
                if (rootLayout != null) {
                    rootLayout.setVisibility(INVISIBLE);
                }
                dismiss();
                return;
            }
            container.setBackgroundColor(Color.TRANSPARENT);
        }
        if (clearCircle != null && progress != 0) {
            clearCircle.startAnimation();
        }
        // Dims the screen behind the popup: alpha 0xDE is 222 of 255, about 87 percent opaque.
        setBackgroundColor(0xDE000000);
        rootLayout.animate().scaleX(1f).scaleY(1f).setDuration(450L).start();
        // The superclass is called last, after every early return above has had its chance to
        // dismiss.
        super.onAttachedToWindow();
    }

    /**
     * Clears the launcher's reference to the popup, schedules removal, and reports the stay time;
     * for non-interstitial ads it also calls onClose, reports the display time and updates the
     * counter.
     */
    public final void dismiss() {
        if (getContext() instanceof Launcher) {
            ((Launcher) getContext()).mPopupAdView = null;
        }
        ViewGroup viewGroup = (ViewGroup) getParent();
        // Without a parent, nothing is scheduled; otherwise the view stays attached for 500 more
        // ms.
        if (viewGroup != null) {
            viewGroup.postDelayed(new RemoveViewRunnable(this, viewGroup, this), 500L);
        }
        // Whole seconds, truncated: for example, 12,900 ms gives 12.
        int usageTime = (int) ((System.currentTimeMillis() - startTime) / 1000);
        EventReporter.reportEventWithType(getContext(),
                "boost_fbad_stay_time_para",
                String.valueOf(usageTime));
        if (adData != null && !"interstitial".equals(adData.type)) {
            adData.onClose(getContext());

            if (adShowBeginTime > 0) {
                // Rounded down to 100 ms steps: for example, 4,567 ms reports 4,500.
                int shownMillis = (int) ((((System.currentTimeMillis() - adShowBeginTime) / 100) * 100));
                EventReporter.reportEventWithType(getContext(), "admob_show_begin_closeend_time_ms_p", String.valueOf(shownMillis));
            }

            LauncherPrefs.getInstance(getContext()).putInt("launcher_extra_pre_name", "show_popup_ad_times_count", showTimesCount + 1);
            // The upgrade screen opens when the snapshot count is a multiple of ten (0, 10, 20,
            // and so on) and the user has not opted out; a count of 0 also marks it as the first
            // showing.
            if (showTimesCount % 10 == 0 && !LauncherPrefs.getInstance(getContext()).getBoolean("launcher_extra_pre_name", "no_show_popup_prime", false)) {
                if (showTimesCount == 0) {
                    UpgradePrimeDialogActivity.firstShow = true;
                }
                UpgradePrimeDialogActivity.start(getContext());
            }
        }
    }
}
