package dev.unlock.billing.ad;

import dev.unlock.billing.ad.ttad.TTFullVideoUtil;
import dev.unlock.billing.ad.ttad.TTNativeUtil;

/**
 * Starts preloading every ad format at once. Each util applies its own skips; InterstitialAdUtil,
 * for example, skips VIP users, fresh ads and loads already in progress.
 */
public abstract class AdLoad {
    public static void loaded() {
        //load google interstitial
        InterstitialAdUtil.getInstance().loadInterstitialAd();
        //load google reward
        RewardAdHelper.createAndLoadRewardedAd(null);
        //load ttad native
        TTNativeUtil.getInstance().loadad();
        //load ttad tt fullvideo
        TTFullVideoUtil.getInstance().loadad();
        // load admob native
        AdmobNativeUtil.getInstance().loadAd();
    }
}
