/*
 * Keeps at most one Pangle express native ad, loaded through TTAdManagerHolder with the code id
 * from SkuRequestAPI's ad settings. isLoaded and getAdView both trigger loadad, which passes a
 * chain of guards before loading. These are: not VIP; SDK initialised (otherwise it starts init
 * and gives up this time); no load started in the last five seconds; and mediation config allowing
 * natives. The load callbacks clear the loading timestamp and keep the first ad. getAdView hands
 * that ad's view out once and then starts the next load.
 */
package dev.unlock.billing.ad.ttad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import dev.unlock.billing.App;
import dev.unlock.billing.ad.MediationInterstitialAdUtil;
import dev.unlock.billing.utils.SkuRequestAPI;
import dev.unlock.billing.utils.VLogerUtil;

/**
 * Single shared holder of one Pangle native ad, shown by TTAdFragment or FullscreenNativeActivity
 * when the interstitial order names tt_dialog or tt_fullscreen.
 */
public class TTNativeUtil {
    public static TTNativeUtil instance = new TTNativeUtil();
    public String TAG = "TTNative";
    public final Context mContext;
    public long lastNativeLoadingTime = 0, lastNativeLoadedTime = 0;
    public TTNativeExpressAd mTTNativeExpressAd;

    public TTNativeUtil() {
        // The application context is kept, so the singleton holds no activity.
        mContext = App.getInstance().getApplicationContext();
    }

    public static TTNativeUtil getInstance() {
        return instance;
    }

    /**
     * A loaded ad counts for one hour after it arrived. Otherwise this starts a load and returns
     * false.
     */
    public boolean isLoaded() {
        if (mTTNativeExpressAd != null && System.currentTimeMillis() - lastNativeLoadedTime < 60 * 60 * 1000) {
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
        if (!TTAdManagerHolder.isInit()) {
            // The load is dropped here; a later isLoaded or getAdView call retries it.
            TTAdManagerHolder.init(mContext);
            VLogerUtil.d(TAG, "TTAdManagerHolder not init");
            return;
        }
        // Both callbacks clear the timestamp set below, so this five second window only throttles
        // calls made while a load is in flight.
        if (System.currentTimeMillis() - lastNativeLoadingTime < 5000) {
            VLogerUtil.d(TAG, "Native is loading ...");
            return;
        }
        if (!MediationInterstitialAdUtil.getInstance().canLoadNative()) {
            VLogerUtil.d(TAG, "Native is no config load,because not show");
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(SkuRequestAPI.adEntity.getTtNative1())
                .isExpressAd(true)
                .build();
        TTAdManagerHolder.get().createAdNative(mContext).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                VLogerUtil.d(TAG, "onError: " + code + ", " + message);
                lastNativeLoadingTime = 0;
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                lastNativeLoadingTime = 0;
                // A null or empty result leaves the ad field as it was.
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                mTTNativeExpressAd = ads.get(0);
                lastNativeLoadedTime = System.currentTimeMillis();
            }
        });
        lastNativeLoadingTime = System.currentTimeMillis();
    }

    /**
     * Hands the ad's view over once, detached from any earlier parent; null when none is loaded.
     * The next load replaces it.
     */
    public View getAdView() {
        if (mTTNativeExpressAd == null) {
            return null;
        }
        View view = mTTNativeExpressAd.getExpressAdView();
        // The express view may still sit in an earlier dialog's container. Android's addView
        // throws for a child that already has a parent, so the view is detached first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Clearing the field makes isLoaded false until the next ad arrives, so each ad is shown
        // at most once.
        mTTNativeExpressAd = null;
        loadad();
        return view;
    }
}
