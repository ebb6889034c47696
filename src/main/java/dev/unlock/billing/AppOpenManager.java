/*
 * Loads and shows AdMob app-open ads when the app returns to the foreground. The constructor
 * registers for activity callbacks, which track the activity last started or resumed. It also
 * registers for process lifecycle events, whose ON_START calls showAdIfAvailable. fetchAd loads an
 * ad only after the app has started more times than a configured threshold, and keeps it in
 * appOpenAd. An ad loaded while an AppOpenActivity that has not shown one is current is shown at
 * once. After dismissal the ad is dropped and a new load begins, while the static isShowingAd and
 * lastShowTime keep shows from overlapping or repeating quickly.
 */
package dev.unlock.billing;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import dev.unlock.billing.activity.AppOpenActivity;
import dev.unlock.billing.constant.EventConstant;
import dev.unlock.billing.constant.EventKit;
import dev.unlock.billing.utils.SkuRequestAPI;

import java.util.HashMap;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final String LOG_TAG = "AppOpenManager";
    /**
     * Static; refreshed from SkuRequestAPI.adEntity in the constructor and at each load.
     */
    public static String AD_UNIT_ID;
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public final App myApplication;

    public Activity currentActivity;
    /**
     * Static; set in onAdShowedFullScreenContent and cleared on dismissal.
     */
    public static boolean isShowingAd = false;

    public AppOpenManager(App myApplication) {

        this.myApplication = myApplication;
        AD_UNIT_ID = SkuRequestAPI.adEntity.getSplash1();
        myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }


    public void fetchAd() {

        // For example, with a threshold of 3, start counts 0 to 3 skip the load and counts from 4
        // onward load.
        if (App.getInstance().getStartTimes() <= App.getInstance().getStartTimesShowAd()) {
            Log.d(LOG_TAG, "Ads Not load " + App.getInstance().getStartTimesShowAd());
            return;
        } else {
            Log.d(LOG_TAG, "Ads getStartTimesShowAd " + App.getInstance().getStartTimesShowAd());
        }
        // A held ad is never replaced by a new load.
        if (isAdAvailable()) {
            return;
        }

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        try {
                            // Only an AppOpenActivity that has not yet shown an ad gets it
                            // immediately on load; elsewhere the ad waits for the next ON_START.
                            if (currentActivity instanceof AppOpenActivity) {
                                if(!((AppOpenActivity)currentActivity) .isShow()) {
                                    showAdIfAvailable();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                };
        AdRequest request = getAdRequest();
        // Read at each load, so the backend's splash id applies once the server list arrives.
        AD_UNIT_ID = SkuRequestAPI.adEntity.getSplash1();

        AppOpenAd.load(
                myApplication, AD_UNIT_ID, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }


    public void showAdIfAvailable() {
        // VIP users neither see nor load ads through this path, because the return also skips the
        // fetchAd in the else branch.
        if (App.getInstance().isVip()) {
            return;
        }
        if (!isShowingAd && isAdAvailable()) {
            Log.d(LOG_TAG, "Will show ad.");

            HashMap<String, Object> params = new HashMap<>();
            params.put("action", "show");
            params.put("af_adrev_ad_type", "AppOpen");
            EventKit.getInstance().trackEvent(App.getInstance(), EventConstant.ad_appopen_show, params);

            // Keeps the activity the ad is shown over, because currentActivity may change before
            // the callbacks fire.
            showAdBeforeActivity = currentActivity;
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            try {
                                // Moves AppOpenActivity on to the main screen once the user closes
                                // the ad.
                                if (showAdBeforeActivity instanceof AppOpenActivity) {
                                    ((AppOpenActivity) showAdBeforeActivity).startMain();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;

                            // Preloads the next ad, still subject to the start-count gate in
                            // fetchAd.
                            fetchAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // A failed ad is dropped, so isAdAvailable() is false and the next show loads anew.
                            appOpenAd = null;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                            try {
                                if (showAdBeforeActivity instanceof AppOpenActivity) {
                                    ((AppOpenActivity) showAdBeforeActivity).setShow();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
            long nowTime = System.currentTimeMillis();
            // Avoid showing twice within two seconds
            if (nowTime - lastShowTime > 2000) {
                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                appOpenAd.show(currentActivity);
                lastShowTime = System.currentTimeMillis();
            }

        } else {
            Log.d(LOG_TAG, "Can not show ad.");
            fetchAd();
        }
    }


    public final AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }


    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    /**
     * Static, so the two-second window holds across all instances.
     */
    public static long lastShowTime = 0l;

    public Activity showAdBeforeActivity;


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }


    /**
     * Clears the reference whichever activity is destroyed; the next start or resume sets it
     * again.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }


    @Override
    public void onActivityStarted(Activity activity) {

        currentActivity = activity;
    }


    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }


    /**
     * ProcessLifecycleOwner sends ON_START when the app's first activity starts after all
     * activities were stopped, so this runs on each return to the foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

        showAdIfAvailable();
        Log.d(LOG_TAG, "onStart");
    }
}
