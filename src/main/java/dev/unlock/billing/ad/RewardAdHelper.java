/*
 * Keeps one AdMob rewarded ad in static state and fans each load result out to waiting callbacks.
 * createAndLoadRewardedAd throttles requests to one per 5 seconds, queues the caller's callback in
 * the shared map and starts the SDK load. The SDK callback stores the ad, resets the start time,
 * and then notifies and empties the queue. showRewardAd plays the stored ad, drops the reference
 * once the ad shows, fails or is dismissed, and starts a new load after dismissal, so a shown ad
 * is never reused.
 */
package dev.unlock.billing.ad;

import android.app.Activity;
import android.os.Bundle;

import com.admob.customevent.BundleBuilder;
import com.admob.customevent.adapter.AdmobRewardVideoAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import dev.unlock.billing.App;
import dev.unlock.billing.utils.CountUtil;
import dev.unlock.billing.utils.SkuRequestAPI;
import dev.unlock.billing.utils.VLogerUtil;

import java.util.HashMap;

public abstract class RewardAdHelper {

    /**
     * The ad ready to show, or null when none is; isLoaded() reads this reference, and the show
     * callbacks set it back to null.
     */
    public static RewardedAd rewardedAd;
    /**
     * Keyed by each callback's hashCode, so registering the same object twice keeps one entry.
     * When a load ends the map is emptied, then each entry taken is notified once; a callback that
     * registers again from its handler waits for the next load.
     */
    public static HashMap<Integer, VPNRewardedAdLoadCallback> mVPNRewardedAdLoadCallback = new HashMap<>();
    public static boolean isLoaded;
    /**
     * Start time in ms of the pending load, set back to 0 when the load succeeds or fails, so the
     * throttle holds back only calls made while a recent request is unanswered.
     */
    public static long loadRewaredStartTime;

    public static void init() {
        createAndLoadRewardedAd(null);
    }

    /**
     * Judged from the ad reference, so this turns false as soon as a show opens, fails or is
     * dismissed.
     */
    public static boolean isLoaded() {
        return rewardedAd != null;
    }

    public static void onRewardedAdLoaded() {
        if (mVPNRewardedAdLoadCallback == null) return;
        // Iterating a copy lets handlers register again without changing the map being looped
        // over.
        HashMap<Integer, VPNRewardedAdLoadCallback> waiting = new HashMap<>(mVPNRewardedAdLoadCallback);
        mVPNRewardedAdLoadCallback.clear();
        for (Integer integer : waiting.keySet()) {
            VPNRewardedAdLoadCallback callback = waiting.get(integer);
            if (callback != null)
                callback.onRewardedAdLoaded(callback.getTag());
        }
    }

    /**
     * Same fan-out as onRewardedAdLoaded, passing the one load error to every waiting callback.
     */
    public static void onRewardedAdFailedToLoad(LoadAdError error) {
        if (mVPNRewardedAdLoadCallback == null) return;
        HashMap<Integer, VPNRewardedAdLoadCallback> waiting = new HashMap<>(mVPNRewardedAdLoadCallback);
        mVPNRewardedAdLoadCallback.clear();
        for (Integer integer : waiting.keySet()) {
            VPNRewardedAdLoadCallback callback = waiting.get(integer);
            if (callback != null)
                callback.onRewardedAdFailedToLoad(error, callback.getTag());
        }
    }

    public static void addVPNRewardedAdLoadCallback(VPNRewardedAdLoadCallback callback) {
        if (callback != null)
            mVPNRewardedAdLoadCallback.put(callback.hashCode(), callback);

    }

    public static void createAndLoadRewardedAd(VPNRewardedAdLoadCallback callback) {
        // Example: a load starts at 10,000 ms and another call comes at 12,000 ms; 2,000 is under
        // 5,000, so its callback is only queued and hears the outcome of the first request. With
        // the start time at 0 the difference is large and the check passes.
        if (System.currentTimeMillis() - loadRewaredStartTime < 5000) {
            VLogerUtil.d(VLogerUtil.TagRewaredAd, "loadad The interval is too short");
            addVPNRewardedAdLoadCallback(callback);
            VLogerUtil.d(VLogerUtil.TagRewaredAd, "createAndLoadRewardedAd load start error " + "loadad The interval is too short");
            return;
        }

        // A ready ad answers the callback at once, without queuing it or requesting again.
        if (isLoaded()) {
            VLogerUtil.d(VLogerUtil.TagRewaredAd, "createAndLoadRewardedAd already loaded");
            if (callback != null) {
                callback.onRewardedAdLoaded(callback.getTag());
            }
            return;
        }
        // Stamped before the request so calls arriving while it is pending take the throttle
        // branch.
        loadRewaredStartTime = System.currentTimeMillis();
        VLogerUtil.d(VLogerUtil.TagRewaredAd, "createAndLoadRewardedAd load start " + (callback != null));
        // SkuRequestAPI.adEntity must already be set here.
        String ad_id = SkuRequestAPI.adEntity.getRewarded1();
        // Queued before loading so the fan-out reaches it whichever way the load ends.
        addVPNRewardedAdLoadCallback(callback);
        // A GDPR flag built by BundleBuilder is sent as network extras for the
        // AdmobRewardVideoAdapter custom event.
        Bundle extras = new BundleBuilder().setGdpr(1).build();
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdmobRewardVideoAdapter.class, extras).build();
        RewardedAd.load(App.getInstance().getApplicationContext(), ad_id, adRequest, new RewardedAdLoadCallback() {

            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                super.onAdLoaded(rewardedAd);
                // Storing the ad before the fan-out means notified callbacks already see
                // isLoaded() as true.
                RewardAdHelper.rewardedAd = rewardedAd;
                loadRewaredStartTime = 0;
                isLoaded = true;
                VLogerUtil.d(VLogerUtil.TagRewaredAd, "createAndLoadRewardedAd onRewardedAdLoaded");
                onRewardedAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // Clearing the start time lets the next call retry at once instead of waiting out
                // the 5 s.
                loadRewaredStartTime = 0;
                VLogerUtil.d(VLogerUtil.TagRewaredAd, "createAndLoadRewardedAd onRewardedAdFailedToLoad " + (callback != null));
                onRewardedAdFailedToLoad(loadAdError);

            }
        });
    }

    /**
     * When no ad is ready this returns without calling any callback, so callers should check
     * isLoaded() first.
     */
    public static void showRewardAd(Activity context, VPNRewardedAdCallback onEarned, VPNRewardedAdLoadCallback loadCallback) {
        if (rewardedAd != null) {
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    if (onEarned != null) {
                        onEarned.onRewardedAdFailedToShow(adError, onEarned.getTag());
                    }
                    // A failed show discards the ad without starting a reload here.
                    rewardedAd = null;
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    if (onEarned != null) {
                        onEarned.onRewardedAdOpened(onEarned.getTag());
                    }
                    // Dropped on open so the same ad cannot be shown a second time.
                    rewardedAd = null;
                    CountUtil.getInstance().clear_lottery_show_interstitial_not_play_video_times();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    // Cleared before the close callback runs; a fresh load then starts with no
                    // callback of its own, and callbacks queued meanwhile receive its result.
                    rewardedAd = null;
                    if (onEarned != null) {
                        onEarned.onRewardedAdClosed(onEarned.getTag());
                    }
                    createAndLoadRewardedAd(null);
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }
            });
            rewardedAd.show(context, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    if (onEarned != null) {
                        onEarned.onUserEarnedReward(rewardItem, onEarned.getTag());
                    }
                }
            });
        }


    }
}
