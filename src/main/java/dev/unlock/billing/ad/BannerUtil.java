/*
 * Puts an AdMob banner into a given container for users who are not VIP. loadAdmobBanner builds an
 * AdView with the unit id from SkuRequestAPI.adEntity and starts its load. It then attaches a
 * listener that logs and reports load, click, impression and failure events, and swaps the AdView
 * into the container. On a load failure, if the configured first banner source is AdMob, it passes
 * the same container and context on to loadFbBanner.
 */
package dev.unlock.billing.ad;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import dev.unlock.billing.App;
import dev.unlock.billing.constant.EventConstant;
import dev.unlock.billing.constant.EventKit;
import dev.unlock.billing.utils.SkuRequestAPI;
import dev.unlock.billing.utils.VLogerUtil;

import java.util.HashMap;

public class BannerUtil {
    /**
     * A single shared instance created when the class loads; the class keeps no per-banner state.
     */
    public static BannerUtil adUtil = new BannerUtil();

    public static BannerUtil getInstance() {
        return adUtil;
    }

    /**
     * Delegates straight to loadAdmobBanner.
     */
    public void loadBanner(ViewGroup viewGroup, Context context) {
        loadAdmobBanner(viewGroup, context);

    }

    /**
     * load admob banner
     */
    public void loadAdmobBanner(ViewGroup viewGroup, Context context) {
        // VIP users get no new banner and the container is left untouched, so any banner already
        // in it stays.
        if (App.getInstance().isVip()) return;
        //创建AdView对象
        AdView adView = new AdView(context);
        //设置广告的尺寸为smartbanner
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(SkuRequestAPI.adEntity.getBanner1());
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                VLogerUtil.d(VLogerUtil.TagBannerAd, "admob onAdFailedToLoad: " + loadAdError.toString());
                //google load失败，加载fb
                if (SkuRequestAPI.adEntity.sourceIsAdmob(SkuRequestAPI.adEntity.getBannerFirst())) {
                    loadFbBanner(viewGroup, context);
                }
                // The error event is sent whatever the source order, with the SDK error code and
                // message.
                HashMap<String, Object> map = new HashMap<>();
                map.put("code", loadAdError.getCode());
                map.put("error", loadAdError.getMessage());
                EventKit.getInstance().trackEvent(App.getInstance(), EventConstant.ad_banner_load_error, map);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                VLogerUtil.d(VLogerUtil.TagBannerAd, "admob onAdLoaded");
                EventKit.getInstance().trackEvent(App.getInstance(), EventConstant.ad_banner_loaded, new HashMap<>());
            }

            @Override
            public void onAdClicked() {
                EventKit.getInstance().trackEvent(App.getInstance(), EventConstant.ad_banner_click, new HashMap<>());
            }

            @Override
            public void onAdImpression() {
                EventKit.getInstance().trackEvent(App.getInstance(), EventConstant.ad_banner_show, new HashMap<>());
            }

        });
        // Clears the container so repeated calls replace the banner instead of stacking banners.
        // The new AdView is added before it has loaded. Banners taken out are destroyed.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i) instanceof AdView) ((AdView) viewGroup.getChildAt(i)).destroy();
        }
        viewGroup.removeAllViews();//防止重复添加
        viewGroup.addView(adView);
    }


    public void loadFbBanner(ViewGroup viewGroup, Context context) {
    }


}
