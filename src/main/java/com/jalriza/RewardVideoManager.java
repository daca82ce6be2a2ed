/*
 * Drives the unlock-theme reward dialog: one instance inflates the dialog views, tracks a load
 * state and plays a rewarded video through either the AdManager wrapper or a RewardedAd.
 * RewardVideoListener, RewardLoadCallback and RewardAdCallback receive ad events and write back
 * into the package-private fields state, waitingToShow, closed and rewarded. ShowAdClickListener
 * and RootClickListener drive the UI. Callers get the instance, call setActivity and attachTo,
 * then refreshView to show it, and dismiss hides it. A granted reward is also stored in shared
 * preferences under unlock_theme.
 */
package com.jalriza;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.charging.stats.StatsReporter;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.lib.ch.ChargingVersionService;
import com.garnolia.ad.AdManager;
import com.garnolia.ad.RewardAd;

import java.lang.ref.WeakReference;

/**
 * Singleton that shows the reward dialog and plays a rewarded video through either the AdManager
 * wrapper (when present) or a RewardedAd. STATE_LOADING is set while a request is in flight, and
 * STATE_FAILED after a failure shows the no-ad message.
 */
public final class RewardVideoManager {
    private static RewardVideoManager instance;
    // guards detaching rootView from its previous parent
    private static final Object lock = new Object();
    // 普通dialog显示方式
    private ViewGroup rootView;
    // 按钮和无广告提示所在的content
    ViewGroup contentView;
    // 加载中的progressbar
    View loadingView;
    private View hintView;
    private View actionButton;
    private ImageView iconView;
    View noAdView;
    // 没有广告的文字提示
    private TextView messageView;

    // 全局开关，默认开启
    public static final class GlobalFlag {
        private static boolean enabled = true;

        public static void setEnabled(boolean enabled) {
            GlobalFlag.enabled = enabled;
        }

        public static boolean isEnabled() {
            return enabled;
        }
    }

    /**
     * Sent as the placement of each AdEventLogger event from this manager and its listeners.
     */
    String themeKey = "theme_download";
    public interface VisibilityListener {
        void onVisibilityChanged(boolean dismissed);
    }

    /**
     * Told true when dismiss hides a visible dialog, and false when the dialog was already hidden.
     */
    public VisibilityListener listener;

    /**
     * The constructor's show event reads it while it is still "", and each play reads it for the
     * click event.
     */
    public String adExtra = "";

    // 点击时广告正在加载，标记此为true，广告加载完成后直接弹出广告
    boolean waitingToShow;

    // 标记当前广告预加载的状态
    static int STATE_NONE = 0;
    static int STATE_FAILED = 1;
    static int STATE_LOADING = 2;
    static int STATE_LOADED = 3;
    /**
     * Written by requestAd, showFallback, attachTo, the ad listeners and getInstance (from the
     * wrapper status); ShowAdClickListener and refreshView branch on it.
     */
    int state = STATE_NONE;

    private RewardedVideoAdListener videoListener = new RewardVideoListener(this);

    /**
     * Weak so the singleton does not keep an activity reachable; each play path checks get() for
     * null.
     */
    WeakReference<Activity> activityRef;

    /**
     * Used only when adWrapper is null; requestAd and the unrewarded-close handlers replace it.
     */
    RewardedAd rewardedAd;

    // google原生视频广告回调
    RewardedAdLoadCallback loadCallback = new RewardLoadCallback(this);
    // google原生视频广告回调，视频关闭后预加载下个广告
    RewardedAdCallback showCallback = new RewardAdCallback(this);

    RewardAd adWrapper;

    // 用户已获得奖励
    boolean rewarded;
    // 广告已关闭，加载完成后不再自动弹出
    boolean closed;

    Context appContext;

    public static RewardVideoManager getInstance(Context context) {
        if (instance == null) {
            instance = new RewardVideoManager(context);
        }

        // Refetched on each call; the switch then copies the wrapper's status string into state,
        // and any other status leaves state unchanged.
        instance.adWrapper = (RewardAd) AdManager.getInstance(context).getRewardAd(context,
                instance.videoListener);
        RewardAd ad = instance.adWrapper;
        if (ad != null) {
            switch (ad.status) {
                case "none":
                    instance.state = RewardVideoManager.STATE_NONE;
                    break;
                case "loading":
                    instance.state = RewardVideoManager.STATE_LOADING;
                    break;
                case "fail":
                    instance.state = RewardVideoManager.STATE_FAILED;
                    break;
                case "suc":
                    instance.state = RewardVideoManager.STATE_LOADED;
                    break;
            }
        }
        return instance;
    }

    // 静态方法，标记主题已解锁
    public static void unlockTheme(Context context) {
        // commit writes synchronously, so isThemeUnlocked called right after returns true.
        SharedPreferences prefs = context.getSharedPreferences("store_pref_file", Context.MODE_MULTI_PROCESS);
        prefs.edit().putBoolean("unlock_theme", true).commit();
    }

    public static void lockTheme(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("store_pref_file", Context.MODE_MULTI_PROCESS);
        prefs.edit().putBoolean("unlock_theme", false).commit();
    }

    /**
     * Drops the references to the activity, listener and wrapper, and takes rootView out of its
     * container, but keeps the instance, state and rewarded flag. The next getInstance fetches the
     * wrapper again.
     */
    public static void clearInstance() {
        if (instance != null) {
            try {
                instance.waitingToShow = false;
                instance.listener = null;
                instance.activityRef = null;
                instance.adWrapper = null;
                // Any exception while detaching is swallowed; the references above are already
                // cleared by then.
                if (instance.rootView.getParent() != null) {
                    ((ViewGroup) instance.rootView.getParent()).removeView(instance.rootView);
                }
            } catch (Exception e) {
            }
        }
    }

    public static boolean isThemeUnlocked(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("store_pref_file", Context.MODE_MULTI_PROCESS);
        return prefs.getBoolean("unlock_theme", false);
    }

    private RewardVideoManager(Context context) {
        appContext = context.getApplicationContext();
        LayoutInflater li = LayoutInflater.from(appContext);
        // Inflated with a null parent so attachTo can later place the dialog into any container.
        ViewGroup container = (ViewGroup) li.inflate(R.layout.reward_video_dialog, null);
        rootView = container.findViewById(R.id.reward_root);
        contentView = rootView.findViewById(R.id.reward_content);
        loadingView = rootView.findViewById(R.id.reward_loading);
        hintView = rootView.findViewById(R.id.reward_hint);
        actionButton = rootView.findViewById(R.id.reward_action);
        iconView = rootView.findViewById(R.id.reward_icon);
        noAdView = rootView.findViewById(R.id.reward_no_ad);

        // Tapping the root dismisses the dialog unless the spinner is showing.
        rootView.setOnClickListener(new RootClickListener(this));

        // swallow clicks so they do not reach the root view
        noAdView.setOnClickListener(v -> {

        });

        // adWrapper is still null here because getInstance assigns it only after the constructor
        // returns, so this call takes the RewardedAd path. With adId "0" it ends in showFallback,
        // which inflates messageView hidden and sets STATE_FAILED until getInstance copies a
        // wrapper status.
        requestAd();

        actionButton.setOnClickListener(new ShowAdClickListener(this));

        // 记录广告展示事件
        AdEventLogger.AdEventParams params = new AdEventLogger.AdEventParams();
        params.adNetwork = "admob";
        params.adType = "video";
        params.placement = themeKey;
        params.extra = adExtra;
        params.action = "show";
        AdEventLogger.logEvent(contentView.getContext(), params);

        StatsReporter.logEvent(appContext, "admob_incent_show_position_para", "theme");
    }

    public final void setActivity(Activity activity) {
        // Needed before any play; while activityRef is null, each play path skips showing the ad.
        this.activityRef = new WeakReference<>(activity);
    }

    public final void attachTo(ViewGroup container) {
        // Detaching from an earlier parent also resets state to STATE_NONE, so the following
        // refreshView requests a new ad.
        if (rootView.getParent() != null) {
            synchronized (lock) {
                if (rootView != null && rootView.getParent() != null) {
                    ((ViewGroup) rootView.getParent()).removeView(rootView);
                    state = STATE_NONE;
                    waitingToShow = false;
                }
            }
        }
        // waitingToShow is cleared on each attach, so a tap made in an earlier container does not
        // auto-play here.
        container.addView(rootView);
        rootView.bringToFront();
        waitingToShow = false;
    }

    public final boolean dismiss() {
        // Returns whether this call hid the dialog; the listener is notified in both cases.
        if (rootView.getVisibility() != View.GONE) {
            rootView.setVisibility(View.GONE);
            if (listener != null) {
                listener.onVisibilityChanged(true);
            }
            return true;
        } else {
            if (listener != null) {
                listener.onVisibilityChanged(false);
            }
            return false;
        }
    }

    public final void refreshView() {
        rootView.setVisibility(View.VISIBLE);
        // STATE_LOADING and STATE_FAILED leave the child views as they are, keeping the earlier
        // spinner or no-ad message.
        if (state == STATE_NONE) {
            // On the wrapper path this sets state to STATE_LOADING or STATE_LOADED before the
            // button is shown.
            requestAd();
            loadingView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.VISIBLE);
            noAdView.setVisibility(View.VISIBLE);
            if (messageView != null) {
                messageView.setVisibility(View.GONE);
            }
        } else if (state == STATE_LOADED) {
            loadingView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.VISIBLE);
            noAdView.setVisibility(View.VISIBLE);
        }
    }

    public final boolean isAdReady() {
        if (adWrapper != null) {
            // Both paths return false while no ad object exists, for example before the first
            // load.
            return adWrapper.getAd() != null && ((RewardedVideoAd)adWrapper.getAd()).isLoaded();
        } else {
            return rewardedAd != null && rewardedAd.isLoaded();
        }
    }

    /**
     * Sets STATE_LOADING when a load is started and STATE_LOADED when the wrapper ad is already
     * loaded. On the non-wrapper path, an empty or "0" id goes to showFallback instead.
     */
    final void requestAd() {
        if (adWrapper != null) {
            RewardedVideoAd videoAd = (RewardedVideoAd) adWrapper.getAd();
            if (!videoAd.isLoaded()) {
                adWrapper.load(appContext);
                state = STATE_LOADING;
            } else {
                state = STATE_LOADED;
            }
        } else {
            // A RewardedAd that exists but is not loaded counts as in flight, so no second one is
            // created.
            if (rewardedAd != null && !isAdReady()) {
                return;
            }

            String appId = ChargingVersionService.getAdMobAppid(appContext);
            if (!TextUtils.isEmpty(appId)) {
                MobileAds.initialize(appContext, appId);
            }
            String adId = "0";

            // With adId "0" this check is true, so the RewardedAd path ends here in showFallback
            // and STATE_FAILED.
            if (TextUtils.isEmpty(adId) || TextUtils.equals(adId , "0")) {
                showFallback();
                return;
            }

            state = STATE_LOADING;

            AdRequest.Builder builder = new AdRequest.Builder();
            Bundle extrasBundle = new Bundle();
            extrasBundle.putBoolean("_noRefresh", true);
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extrasBundle).build();

            rewardedAd = new RewardedAd(appContext, adId);
        }
    }

    final void showFallback() {
        // The message view is inflated once and inserted first in contentView; it starts hidden
        // unless the user is already waiting.
        if (messageView == null) {
            messageView = (TextView) LayoutInflater.from(appContext).inflate(R.layout.reward_no_ad_message, contentView, false);
            contentView.addView(messageView, 0);
            if (!waitingToShow) {
                messageView.setVisibility(View.GONE);
            }
        }
        // The failure is shown only while the spinner is visible, which follows a tap; a failure
        // in the background just records STATE_FAILED, and the next tap retries.
        if (loadingView.getVisibility() == View.VISIBLE) {
            messageView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
            hintView.setVisibility(View.GONE);
            noAdView.setVisibility(View.GONE);
        }
        state = STATE_FAILED;
    }

    public final void resetRewarded() {
        // rewarded stays true until this call; while it is true, a close skips the reload.
        rewarded = false;
    }

    public final boolean isRewarded() {
        return rewarded;
    }
}
