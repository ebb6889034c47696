/*
 * Holds coin, lottery, video-reward, ad, VPN and timing settings that Gson parses from JSON, using
 * the SerializedName keys. Field initializers act as defaults when a key is absent. The class has
 * only getters, so values change only through deserialization. It implements Serializable without
 * a serialVersionUID, so the JVM derives one from the class shape, and changing the fields can
 * stop older serialized forms from reading back.
 */
package dev.unlock.billing.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserEntity implements Serializable {

    /**
     * Has no initializer, so it is 0 when the JSON has no coin key.
     */
    @SerializedName("coin")
    private int coin;

    @SerializedName("coin_exceed_skip_appopen_ad")
    private int coinExceedSkipAppopenAd = 10000;

    @SerializedName("pref_start_times_setting")
    private int prefStartTimesSetting = 0;
    @SerializedName("pref_start_setting_wait")
    private int prefStartSettingWait = 5000;
    /**
     * Defaults to 0 when vipendtime is absent; it is the only long setting here.
     */
    @SerializedName("vipendtime")
    private long vipendtime = 0;// 结束的vip时间

    @SerializedName("pref_lottery_times_sleep")
    private int prefLotteryTimesSleep = 15;
    @SerializedName("coin_init")
    private int coinInit = 2000;
    /**
     * Lottery reward bounds default to 100 and 200. The getters return them unchecked, so nothing
     * here ensures that min does not exceed max.
     */
    @SerializedName("coin_lottery_min")
    private int coinLotteryMin = 100;
    @SerializedName("coin_lottery_max")
    private int coinLotteryMax = 200;

    /**
     * This separate _show pair defaults to 100..1000, a different range from the
     * coin_lottery_min/max pair above, and the two are read independently.
     */
    @SerializedName("coin_lottery_min_show")
    private int coinLotteryMinShow = 100;
    @SerializedName("coin_lottery_max_show")
    private int coinLotteryMaxShow = 1000;

    @SerializedName("coin_lottery_max_times")
    private int coinLotteryMaxTimes = 5;
    /**
     * Video reward bounds default to 100..300, with a separate _show pair of 100..1000 below. As
     * with the lottery, nothing here enforces that min does not exceed max.
     */
    @SerializedName("coin_watch_video_min")
    private int coinWatchVideoMin = 100;
    @SerializedName("coin_watch_video_max")
    private int coinWatchVideoMax = 300;

    @SerializedName("coin_watch_video_min_show")
    private int coinWatchVideoMinShow = 100;
    @SerializedName("coin_watch_video_max_show")
    private int coinWatchVideoMaxShow = 1000;

    @SerializedName("coin_watch_video_max_times")
    private int coinWatchVideoMaxTimes = 5;
    @SerializedName("coin_watch_video_loadad_max_wait")
    private int coinWatchVideoLoadadMaxWait = 15;// 最大等待资源加载秒数
    /**
     * Defaults to false when ignore_cover_local_coin is absent.
     */
    @SerializedName("ignore_cover_local_coin")
    private boolean ignoreCoverLocalCoin = false;
    @SerializedName("lottery_show_interstitial_not_play_video_times")
    private int  lotteryShowInterstitialNotPlayVideoTimes = 1;
    @SerializedName("lottery_show_interstitial_continue_close")
    private int  lotteryShowInterstitialContinueClose = 0;
    @SerializedName("access_denied")
    private boolean accessDenied = false;
    /**
     * Defaults to true, unlike the other flags here, so a missing key leaves it enabled.
     */
    @SerializedName("vpn_disallowed_me_application")
    private boolean vpnDisallowedMeApplication = true;
    /**
     * The field name differs in spelling from its JSON key adbeuse_effective_time. Keep the key
     * when renaming the field.
     */
    @SerializedName("adbeuse_effective_time")
    private int adBeUseEffectiveTime = 3600;
    @SerializedName("default_select_max_connecttime")
    private int defaultSelectMaxConnectTime = 700;
    /**
     * Has no SerializedName, so Gson maps it by the field name. The default is 5 × 60 × 60 × 1000
     * = 18,000,000 milliseconds, which is 5 hours and fits well within int.
     */
    private int retentionMinInterval = 5 * 60 * 60 * 1000;//服务器挽留 最小间隔

    public int getRetentionMinInterval() {
        return retentionMinInterval;
    }

    public int getDefaultSelectMaxConnectTime() {
        return defaultSelectMaxConnectTime;
    }

    public int getAdBeUseEffectiveTime() {
        return adBeUseEffectiveTime;
    }

    public boolean isVpnDisallowedMeApplication() {
        return vpnDisallowedMeApplication;
    }

    public int getLotteryShowInterstitialNotPlayVideoTimes() {
        return lotteryShowInterstitialNotPlayVideoTimes;
    }

    public int getLotteryShowInterstitialContinueClose() {
        return lotteryShowInterstitialContinueClose;
    }

    public boolean isAccessDenied() {
        return accessDenied;
    }

    public int getCoin() {
        return coin;
    }

    public boolean isIgnoreCoverLocalCoin() {
        return ignoreCoverLocalCoin;
    }

    public int getCoinLotteryMaxTimes() {
        return coinLotteryMaxTimes;
    }

    public int getCoinWatchVideoMaxTimes() {
        return coinWatchVideoMaxTimes;
    }

    public int getCoinLotteryMinShow() {
        return coinLotteryMinShow;
    }

    public int getCoinLotteryMaxShow() {
        return coinLotteryMaxShow;
    }

    public int getCoinWatchVideoMinShow() {
        return coinWatchVideoMinShow;
    }

    public int getCoinWatchVideoMaxShow() {
        return coinWatchVideoMaxShow;
    }

    public int getCoinWatchVideoLoadadMaxWait() {
        return coinWatchVideoLoadadMaxWait;
    }

    public int getCoinWatchVideoMin() {
        return coinWatchVideoMin;
    }

    public int getCoinWatchVideoMax() {
        return coinWatchVideoMax;
    }

    public int getCoinLotteryMin() {
        return coinLotteryMin;
    }

    public int getCoinLotteryMax() {
        return coinLotteryMax;
    }

    public int getPrefLotteryTimesSleep() {
        return prefLotteryTimesSleep;
    }

    public int getCoinExceedSkipAppopenAd() {
        return coinExceedSkipAppopenAd;
    }

    public int getPrefStartTimesSetting() {
        return prefStartTimesSetting;
    }

    public int getPrefStartSettingWait() {
        return prefStartSettingWait;
    }

    public long getVipendtime() {
        return vipendtime;
    }

    public int getCoinInit() {
        return coinInit;
    }
}
