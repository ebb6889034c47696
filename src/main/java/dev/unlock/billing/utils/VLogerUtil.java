/*
 * Keeps named log tags plus two debug helpers. The one-argument d writes to Android's debug log
 * under TagDefault.
 */
package dev.unlock.billing.utils;

import android.util.Log;

public abstract class VLogerUtil {
    public static String TagRequestApi = "TagRequestApi";
    public static String TagEvent = "TagEvent";
    public static String TagDefault = "VLogerUtil";
    public static String TagBannerAd = "TagBannerAd";
    public static String TagInterstitialAd = "TagInterstitialAd";
    public static String TagMediationInterstitialAdUtil = "TagMediationInterstitialAdUtil";
    public static String TagRewaredAd = "TagRewaredAd";
    public static String TagSettlement = "TagSettlement";//广告收益统计
    public static String TagTraffic = "TagTraffic";//VPN流量
    public static String TagMyEvent = "TagMyEvent";//内购支付自定义

    /**
     * Always uses TagDefault, so messages from every caller share one tag.
     */
    public static void d(String str) {
        Log.d(TagDefault,str);
    }


    /**
     * Writes nothing: the tag and the message are both ignored, so only the one-argument form
     * reaches the log.
     */
    public static void d(String tag,String str) {
    }

}
