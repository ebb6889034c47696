/*
 * Loads and shows one AdMob interstitial at a time for users who are not VIP, with the state kept
 * in the shared singleton. loadInterstitialAd throttles loads through
 * lastInterstitialAdLoadingTime and stores each result with its load time. isLoadedInterstitialAd
 * treats an ad older than four hours as absent. showInterstitialAd shows a fresh ad over
 * MainTabActivity and otherwise starts a load. The full-screen callback clears the ad once it is
 * shown and starts a new load once it is dismissed.
 */
package dev.unlock.billing.ad;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import dev.unlock.billing.App;
import dev.unlock.billing.activity.MainTabActivity;
import dev.unlock.billing.constant.EventConstant;
import dev.unlock.billing.constant.EventKit;
import dev.unlock.billing.utils.SkuRequestAPI;
import dev.unlock.billing.utils.VLogerUtil;

import java.util.HashMap;

public class InterstitialAdUtil {
    public static InterstitialAdUtil adUtil = new InterstitialAdUtil();
    public com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd;
    /**
     * Start time of the load in progress, or 0 after it finishes or the ad is shown; a value
     * within the last 5 seconds blocks a new load.
     */
    public long lastInterstitialAdLoadingTime = 0;
    public long lastInterstitialAdLoadedTime = 0;
    public long fbLastInterstitialAdLoadingTime = 0;


    public static InterstitialAdUtil getInstance() {
        return adUtil;
    }


    public void loadInterstitialAd() {
        if (App.getInstance().isVip()) return;
        //毫秒为单位
        if (isLoadedInterstitialAd()) return;
        // Example: a load starting at t=0 sets the time, a call at t=3000 ms returns here, and one
        // at t=6000 ms starts a second load even if the first has not answered.
        if (System.currentTimeMillis() - lastInterstitialAdLoadingTime < 5 * 1000) {
            VLogerUtil.d(VLogerUtil.TagInterstitialAd, "already loading ...");
            return;
        }
        // Set before the unit id check, so an empty id also blocks retries for 5 seconds.
        lastInterstitialAdLoadingTime = System.currentTimeMillis();

        String unitId = SkuRequestAPI.adEntity.getInterstitial2();
        if (TextUtils.isEmpty(unitId)) {
            VLogerUtil.d(VLogerUtil.TagInterstitialAd, "admob adunit id is empty");
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(App.getInstance(), unitId, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        // A later successful load replaces any ad held here.
                        mInterstitialAd = interstitialAd;
                        lastInterstitialAdLoadedTime = System.currentTimeMillis();
                        lastInterstitialAdLoadingTime = 0;
                        VLogerUtil.d(VLogerUtil.TagInterstitialAd, "onAdLoaded");
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                // Dismissal clears both times and starts the next load right away.
                                lastInterstitialAdLoadedTime = 0;
                                lastInterstitialAdLoadingTime = 0;
                                loadInterstitialAd();

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);

                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                lastInterstitialAdLoadedTime = 0;
                                lastInterstitialAdLoadingTime = 0;
                                super.onAdShowedFullScreenContent();
                                // Dropping the reference once the ad is shown keeps it from being
                                // shown twice; isLoadedInterstitialAd reports false until a new
                                // one loads.
                                mInterstitialAd = null;


                            }

                            @Override
                            public void onAdImpression() {
                                lastInterstitialAdLoadedTime = 0;
                                lastInterstitialAdLoadingTime = 0;
                                super.onAdImpression();
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // Only the loading time is cleared, so the next call may retry at once; no
                        // retry is scheduled here.
                        lastInterstitialAdLoadingTime = 0;
                        VLogerUtil.d(VLogerUtil.TagInterstitialAd, "onAdFailedToLoad " + loadAdError.toString());

                    }
                }
        );
    }

    public boolean isLoadedInterstitialAd() {
        //超过4小时重新加载
        return mInterstitialAd != null && (System.currentTimeMillis() - lastInterstitialAdLoadedTime < 4 * 60 * 60 * 1000);
    }

    /**
     * show admob interstitial
     */
    public void showInterstitialAd() {
        if (App.getInstance().isVip()) return;
        // Needs both a fresh ad and a live MainTabActivity; otherwise nothing is shown on this
        // call and a load is started for later calls.
        if (isLoadedInterstitialAd() && MainTabActivity.getActivity() != null) {
            mInterstitialAd.show(MainTabActivity.getActivity());
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("action", "show");
            map.put("adtype", "InterstitialAd");
            EventKit.getInstance().trackEvent(App.getInstance(), EventConstant.ad_interstitial_show, map);
        } else {
            loadInterstitialAd();
        }
    }


}
