/*
 * Wraps one admob rewarded video for an item, reusing a single SDK video object for every load.
 * request makes the video on first use and attaches an inner listener. That listener updates
 * status and the item's loaded or failed state, then forwards each event to whichever host
 * listener is set at that moment. Hosts come in through setListener and go out through release. A
 * host that sets its listener after the load finished misses the loaded event, but can still check
 * isReady.
 */
package com.garnolia.ad;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * An admob rewarded video item. Its ad object is the SDK's RewardedVideoAd, made on the first load.
 * Every SDK event goes to the listener last set; status follows the loads: "none" before the first one
 * and after a video was closed, "loading" while a request is out, then "suc" or "fail".
 */
public final class RewardAd extends AdItem {
    public String status = "none";
    /**
     * The current host's listener; null between release and the next setListener, in which case
     * events only update this item.
     */
    private RewardedVideoAdListener listener;

    public void setListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * Lets go of the host's listener. The video and a load in flight are kept for the next host.
     */
    public void release(Context context) {
        listener = null;
    }

    @Override
    public boolean isReady() {
        Object videoAd = getAd();
        // Goes by the SDK's isLoaded, not by status; false while no video object exists yet.
        return videoAd != null && ((RewardedVideoAd) videoAd).isLoaded();
    }

    @Override
    void request(Context context) {
        // The video and its inner listener are made once, so later loads reuse them along with the
        // context of the first request.
        if (ad == null) {
            RewardedVideoAd videoAd = MobileAds.getRewardedVideoAdInstance(context);
            videoAd.setRewardedVideoAdListener(new VideoListener(context));
            ad = videoAd;
        }
        // Set before loadAd, so status reads "loading" until the inner listener reports success or
        // failure.
        status = "loading";
        ((RewardedVideoAd) ad).loadAd(pid, new AdRequest.Builder().build());
    }

    private final class VideoListener implements RewardedVideoAdListener {
        private final Context context;

        VideoListener(Context context) {
            this.context = context;
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            // status is set before onLoaded and the host call, so both already see "suc".
            status = "suc";
            onLoaded(context);
            if (listener != null) {
                listener.onRewardedVideoAdLoaded();
            }
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
            status = "fail";
            // A failed load reports to the item before the host, just as a success does.
            onFailed(context);
            if (listener != null) {
                listener.onRewardedVideoAdFailedToLoad(errorCode);
            }
        }

        @Override
        public void onRewardedVideoAdOpened() {
            if (listener != null) {
                listener.onRewardedVideoAdOpened();
            }
        }

        @Override
        public void onRewardedVideoStarted() {
            if (listener != null) {
                listener.onRewardedVideoStarted();
            }
        }

        @Override
        public void onRewardedVideoAdClosed() {
            // Back to "none" once a video closes; no new load starts here, so the next one waits
            // for another request.
            status = "none";
            if (listener != null) {
                listener.onRewardedVideoAdClosed();
            }
        }

        @Override
        public void onRewarded(RewardItem reward) {
            if (listener != null) {
                listener.onRewarded(reward);
            }
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
            // Leaving the app from the video counts as an ad click, whether or not a host listener
            // is set.
            AdManager.incrementDailyCount(context, "daily_click_ad");
            if (listener != null) {
                listener.onRewardedVideoAdLeftApplication();
            }
        }

        @Override
        public void onRewardedVideoCompleted() {
            if (listener != null) {
                listener.onRewardedVideoCompleted();
            }
        }
    }
}
