/*
 * Loads and shows one TTAdSdk full-screen video ad through a process-wide instance. isLoaded
 * treats a held ad as usable for one hour after it loaded and otherwise starts a load. loadad
 * checks VIP status, SDK init, a 5-second loading throttle and MediationInterstitialAdUtil's
 * permission before requesting. The load listener stores the ad and attaches an interaction
 * listener that drops it and loads again on close, and show plays it on MainTabActivity's current
 * activity.
 */
package dev.unlock.billing.ad.ttad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import dev.unlock.billing.App;
import dev.unlock.billing.activity.MainTabActivity;
import dev.unlock.billing.ad.MediationInterstitialAdUtil;
import dev.unlock.billing.utils.SkuRequestAPI;
import dev.unlock.billing.utils.VLogerUtil;

public class TTFullVideoUtil {
    /**
     * Created eagerly when the class loads, and the constructor reads App.getInstance(), so the
     * App instance must exist by then.
     */
    public static TTFullVideoUtil instance = new TTFullVideoUtil();
    public String TAG = "TTFullVideo";
    public final Context mContext;
    /**
     * Loading time marks a pending request and is 0 once it ends; loaded time starts the one-hour
     * freshness window.
     */
    public long lastNativeLoadingTime = 0, lastNativeLoadedTime = 0;
    public TTFullScreenVideoAd mttFullVideoAd;

    public TTFullVideoUtil() {
        mContext = App.getInstance().getApplicationContext();
    }

    public static TTFullVideoUtil getInstance() {
        return instance;
    }


    /**
     * Has a side effect: a missing or stale ad starts a load. Example: loaded at 1,000,000 ms and
     * asked at 4,500,000 ms, 3,500,000 < 3,600,000 gives true; asked at 4,700,000 ms, it gives
     * false.
     */
    public boolean isLoaded() {
        if (mttFullVideoAd != null && System.currentTimeMillis() - lastNativeLoadedTime < 60 * 60 * 1000) {
            return true;
        }
        loadad();
        return false;
    }

    public void loadad() {
        if (App.getInstance().isVip()) {
            VLogerUtil.d(TAG, "isvip not ad");
            return;
        }
        // Starts SDK init and returns; the load can happen only on a later call.
        if (!TTAdManagerHolder.isInit()) {
            TTAdManagerHolder.init(mContext);
            VLogerUtil.d(TAG, "TTAdManagerHolder not init");
            return;
        }
        if (System.currentTimeMillis() - lastNativeLoadingTime < 5000) {
            VLogerUtil.d(TAG, "FullVideo is loading ...");
            return;
        }
        if (!MediationInterstitialAdUtil.getInstance().canLoadFullvideo()) {
            VLogerUtil.d(TAG, "FullVideo is no config load,because not show");
            return;
        }
        String ad_id = SkuRequestAPI.adEntity.getTtFullVideo();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ad_id)
                .isExpressAd(false)
                .setOrientation(1)
                .build();
        TTAdManagerHolder.get().createAdNative(App.getInstance()).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                VLogerUtil.d(TAG, "Callback --> " + "onError: " + code + ", " + message);
                // An error drops any held ad and clears the throttle, so the next isLoaded() can
                // retry at once.
                lastNativeLoadingTime = 0;
                mttFullVideoAd = null;
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                VLogerUtil.d(TAG, "FullVideoAd loaded");
                mttFullVideoAd = ad;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        VLogerUtil.d(TAG, "Callback --> " + "FullVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        VLogerUtil.d(TAG, "Callback --> " + "" + "FullVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        VLogerUtil.d(TAG, "Callback --> " + "" + "FullVideoAd close");
                        // Closing discards the ad and requests the next one through the same
                        // checks.
                        mttFullVideoAd = null;
                        loadad();
                    }

                    @Override
                    public void onVideoComplete() {
                        VLogerUtil.d(TAG, "Callback --> " + "" + "FullVideoAd complete");

                    }

                    @Override
                    public void onSkippedVideo() {
                        VLogerUtil.d(TAG, "Callback --> " + "" + "FullVideoAd skipped");
                    }
                });
                lastNativeLoadingTime = 0;
                lastNativeLoadedTime = System.currentTimeMillis();
            }

            @Override
            public void onFullScreenVideoCached() {
                VLogerUtil.d(TAG, "Callback --> " + "onFullScreenVideoCached");

            }
        });
        // Stamped after the request is issued, so calls in the next 5 s return early.
        lastNativeLoadingTime = System.currentTimeMillis();
    }

    /**
     * True only for a fresh ad and a non-null MainTabActivity; the ad stays held until its close
     * event clears it.
     */
    public boolean show() {
        if (isLoaded()) {
            if (MainTabActivity.getActivity() != null) {
                mttFullVideoAd.showFullScreenVideoAd(MainTabActivity.getActivity());
                return true;
            }
        }
        return false;
    }
}
