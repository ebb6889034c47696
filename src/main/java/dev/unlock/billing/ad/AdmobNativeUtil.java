package dev.unlock.billing.ad;

import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import dev.unlock.billing.App;
import dev.unlock.billing.utils.SkuRequestAPI;
import dev.unlock.billing.utils.VLogerUtil;

/**
 * Single shared holder of one AdMob native ad, shown in a container (the connected dialog) through
 * a template view. VIP users load and see none.
 */
public class AdmobNativeUtil {
    public static AdmobNativeUtil instance = new AdmobNativeUtil();
    public String TAG = "AdmobNative";
    public long lastNativeLoadingTime = 0, lastNativeLoadedTime = 0;
    public UnifiedNativeAd mNativeAd;

    public static AdmobNativeUtil getInstance() {
        return instance;
    }

    /** A loaded ad counts for one hour after it arrived. */
    public boolean isLoaded() {
        return mNativeAd != null && System.currentTimeMillis() - lastNativeLoadedTime < 60 * 60 * 1000;
    }

    public void loadAd() {
        if (App.getInstance().isVip() || isLoaded()) {
            return;
        }
        if (System.currentTimeMillis() - lastNativeLoadingTime < 5000) {
            VLogerUtil.d(TAG, "Native is loading ...");
            return;
        }
        lastNativeLoadingTime = System.currentTimeMillis();
        new AdLoader.Builder(App.getInstance(), SkuRequestAPI.adEntity.getNative1())
                .forUnifiedNativeAd(ad -> {
                    lastNativeLoadingTime = 0;
                    mNativeAd = ad;
                    lastNativeLoadedTime = System.currentTimeMillis();
                }).build()
                .loadAd(new AdRequest.Builder().build());
    }

    /** Puts the loaded ad into the container; with none loaded the container stays empty. */
    public void show(ViewGroup container) {
        if (App.getInstance().isVip() || !isLoaded()) {
            loadAd();
            return;
        }
        TemplateView template = new TemplateView(container.getContext(), null);
        template.setStyles(new NativeTemplateStyle.Builder().withMainBackgroundColor(new ColorDrawable(0xccffffff)).build());
        template.setNativeAd(mNativeAd);
        container.removeAllViews();
        container.addView(template);
        mNativeAd = null;
        loadAd();
    }
}
