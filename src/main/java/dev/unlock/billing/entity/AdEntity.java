/*
 * Holds ad unit identifiers and provider ordering hints that Gson fills from JSON, using each
 * field's SerializedName as the key. A field whose key is absent keeps its initializer, because
 * Gson builds the object through the implicit no-argument constructor and only sets the keys it
 * finds. Callers read values through the getters. getInterstitialOrder supplies a default order
 * when none arrived, and sourceIsAdmob compares a source name against the "admob" constant.
 */
package dev.unlock.billing.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AdEntity {

    /**
     * Public and non-final, so any code can reassign it, and that changes what sourceIsAdmob
     * matches.
     */
    public static String Ad_SOURCE_ADMOB = "admob";
    @SerializedName("splash_1")
    private String splash1 = "YOUR_ADMOB_SPLASH_1_ID";
    @SerializedName("interstitial_1")
    private String interstitial1 = "YOUR_ADMOB_INTERSTITIAL_1_ID";
    @SerializedName("interstitial_2")
    private String interstitial2 = "YOUR_ADMOB_INTERSTITIAL_2_ID";
    @SerializedName("interstitial_order")
    public List<String> interstitialOrder;
    @SerializedName("rewarded_1")
    private String rewarded1 = "YOUR_ADMOB_REWARDED_1_ID";
    @SerializedName("native_1")
    private String native1 = "YOUR_ADMOB_NATIVE_1_ID";
    @SerializedName("banner_1")
    private String banner1 = "YOUR_ADMOB_BANNER_1_ID";
    @SerializedName("app_id")
    private String appId;
    @SerializedName("interstitial_rewarded_1")
    private String interstitialRewarded1 = "YOUR_ADMOB_INTERSTITIAL_REWARDED_1_ID";

    // fb
    @SerializedName("fb_banner_1")
    private String fbBanner1 = "YOUR_FB_BANNER_1_ID";
    @SerializedName("fb_interstitial_1")
    private String fbInterstitial1 = "YOUR_FB_INTERSTITIAL_1_ID";
    @SerializedName("banner_first")
    private String bannerFirst = "fb";
    /**
     * Has no SerializedName, so Gson maps it by the field name "interstitialFirst"; no getter here
     * exposes it.
     */
    private String interstitialFirst = "fb";
    @SerializedName("mopub_rewarded_1")
    private String mopubRewarded1 = "YOUR_MOPUB_REWARDED_1_ID";
    @SerializedName("mopub_interstitial_1")
    private String mopubInterstitial1 = "YOUR_MOPUB_INTERSTITIAL_1_ID";

    @SerializedName("tt_appid")
    private String ttAppid = "YOUR_TT_APP_ID";
    @SerializedName("tt_native_1")
    private String ttNative1 = "YOUR_TT_NATIVE_1_ID";
    @SerializedName("tt_rewarded_1")
    private String ttRewarded1 = "YOUR_TT_REWARDED_1_ID";
    @SerializedName("tt_fullvideo_1")
    private String ttFullVideo ="YOUR_TT_FULLVIDEO_1_ID" ;

    /**
     * Both sides are lowercased, so the match ignores case, e.g. "AdMob" returns true. A null
     * source throws NullPointerException from source.toLowerCase().
     */
    public boolean sourceIsAdmob(String source) {
        if (Ad_SOURCE_ADMOB.toLowerCase().equals(source.toLowerCase())) {
            return true;
        }
        return false;
    }

    /**
     * A null or empty list is replaced by ["tt_dialog", "tt_dialog", "admob"] and stored in the
     * field, so later calls return that same list. The duplicate entry is kept as given. The
     * returned list is the field itself, so a caller that changes it changes what every later
     * caller sees.
     */
    public List<String> getInterstitialOrder() {
        if (interstitialOrder == null || interstitialOrder.size()==0) {
            interstitialOrder = new ArrayList<>();
            interstitialOrder.add("tt_dialog");
            interstitialOrder.add("tt_dialog");
            interstitialOrder.add("admob");
        }
        return interstitialOrder;
    }

    public String getTtAppid() {
        return ttAppid;
    }

    public String getTtNative1() {
        return ttNative1;
    }

    public String getTtRewarded1() {
        return ttRewarded1;
    }

    public String getTtFullVideo() {
        return ttFullVideo;
    }

    public void setTtFullVideo(String ttFullVideo) {
        this.ttFullVideo = ttFullVideo;
    }

    public String getInterstitial2() {
        return interstitial2;
    }

    public String getMopubInterstitial1() {
        return mopubInterstitial1;
    }

    public String getMopubRewarded1() {
        return mopubRewarded1;
    }

    public String getFbBanner1() {
        return fbBanner1;
    }

    public String getFbInterstitial1() {
        return fbInterstitial1;
    }

    public String getBannerFirst() {
        return bannerFirst;
    }

    public String getInterstitialRewarded1() {
        return interstitialRewarded1;
    }

    public String getSplash1() {
        return splash1;
    }

    public String getInterstitial1() {
        return interstitial1;
    }

    public String getRewarded1() {
        return rewarded1;
    }

    public String getNative1() {
        return native1;
    }

    public String getBanner1() {
        return banner1;
    }

    public String getAppId() {
        return appId;
    }

}
