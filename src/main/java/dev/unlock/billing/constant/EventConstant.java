/*
 * Names the analytics events that the app records, as string constants, and keeps one shared map
 * of device attributes. Each field is public, static and non-final, so any code can read or
 * reassign it. The static block fills baseMap once, when the class is first initialized. Most
 * values match their field names, but a few lottery names differ, and the values ending in an
 * underscore are prefixes rather than full event names.
 */
package dev.unlock.billing.constant;

import android.os.Build;

import java.util.HashMap;
import java.util.Locale;

public abstract class EventConstant {

    /**
     * Filled only by the static block below, which puts five keys. It is a plain HashMap shared by
     * all callers, so changes made on more than one thread need outside synchronization.
     */
    public static HashMap<String, Object> baseMap = new HashMap<>();
    /**
     * Its initializer runs before the static block because it comes first in the text, so "abi" is
     * stored as an empty string. Assigning CPUABI later does not change the map, because the map
     * holds the String it was given at initialization.
     */
    public static String CPUABI = "";

    static {
        // Build and Locale are read once here, so a default locale changed after class
        // initialization is not reflected in "lng".
        baseMap.put("model", Build.MODEL);
        baseMap.put("brand", Build.BRAND);
        // getLanguage gives the language code only, for example "en" for Locale.US, without the
        // country part.
        baseMap.put("lng", Locale.getDefault().getLanguage());
        baseMap.put("abi", CPUABI);
        baseMap.put("osversion", Build.VERSION.RELEASE);
    }

    /**
     * The server_start_null group shares one prefix, so these names can be grouped in a report by
     * prefix matching.
     */
    public static String server_start_null = "server_start_null";
    public static String server_start_null_load_fail = "server_start_null_load_fail";//加载远程服务器失败
    public static String server_start_null_load_success = "server_start_null_load_success";//加载远程服务器成功
    public static String server_start_null_respone_succe_but_fail = "server_start_null_respone_succe_but_fail";//加载远程服务器-响应成功,接口返回失败


    public static String ad_interstitial_loaded = "ad_interstitial_loaded";
    public static String ad_interstitial_show = "ad_interstitial_show";
    public static String ad_interstitial_click = "ad_interstitial_click";

    public static String ad_banner_click = "ad_banner_click";
    public static String ad_banner_loaded = "ad_banner_loaded";
    public static String ad_banner_load_error = "ad_banner_load_error";
    public static String ad_banner_show = "ad_banner_show";

    public static String ad_rewarded_end_watchvideo = "ad_rewarded_end_watchvideo";//激励视频-播放结束播放
    public static String ad_rewarded_end_double = "ad_rewarded_end_double";//激励视频-播放结束，双倍奖励


    /**
     * The fb_-prefixed names repeat the ad_banner names, so the same banner step can be told apart
     * by which ad source reported it.
     */
    public static String fb_ad_banner_click = "fb_ad_banner_click";
    public static String fb_ad_banner_loaded = "fb_ad_banner_loaded";
    public static String fb_ad_banner_load_error = "fb_ad_banner_load_error";
    public static String fb_ad_banner_show = "fb_ad_banner_show";


    public static String ad_appopen_show = "ad_appopen_show";


    public static String ad_interstitial_rewarded_show = "ad_interstitial_rewarded_show";

    /**
     * EventKit.trackEvent compares incoming names with this value and writes an extra debug log
     * line when they match.
     */
    public static String EV_DENIED_USER = "denied_user";//被封号


    /**
     * These four mirror the interstitial names above under the fb_ prefix, plus a load error name
     * that the ad_interstitial group lacks.
     */
    public static String fb_ad_interstitial_loaded = "fb_ad_interstitial_loaded";
    public static String fb_ad_interstitial_show = "fb_ad_interstitial_show";
    public static String fb_ad_interstitial_click = "fb_ad_interstitial_click";
    public static String fb_ad_interstitial_load_error = "fb_ad_interstitial_load_error";


    public static String server_byselect_coin_not_funds = "server_byselect_coin_not_funds";
    public static String server_byselect = "server_byselect";

    public static String server_create_notfound_defaultserver = "server_create_notfound_defaultserver";
    public static String server_create_notfound_defaultserver_use = "server_create_notfound_defaultserver_use";

    public static String serverlist_start = "serverlist_start";
    public static String serverlist_end = "serverlist_end";

    public static String serverlist_success = "serverlist_success";
    public static String serverlist_fail = "serverlist_fail";
    public static String serverlist_fail_1 = "serverlist_fail_1";

    public static String connect_oncreate_activity = "connect_oncreate_activity";
    public static String connect_oncreate = "connect_oncreate";
    public static String connect_oncreateview = "connect_oncreateview";

    public static String test_server = "test_server";
    public static String test_server_all_fail = "test_server_all_fail";//全部连接失败


    public static String connect_success = "connect_success";
    public static String connect_ing = "connect_ing";
    public static String connect_fail = "connect_fail";
    public static String connect_start = "connect_start";
    public static String connect_vpn_authorization_fail = "connect_vpn_authorization_fail";
    public static String connect_vpn_authorization_success = "connect_vpn_authorization_success";
    public static String connect_click = "connect_click";
    public static String disconnect = "disconnect";

    /**
     * Here the value does not equal the field name: connect_show_lottery sends
     * "connect_lottery_show", and the three fields that follow also reorder their words. Search
     * for the value, not the field name, when looking for these in reports.
     */
    public static String connect_show_lottery = "connect_lottery_show";//显示弹窗
    public static String connect_close_lottery = "connect_lottery_close";//关闭弹窗
    public static String connect_lottery_close_showad = "connect_lottery_close_showad";//显示弹窗 关闭后 播放广告
    public static String connect_close_lottery_continue_close="connect_lottery_continue_close";

    public static String connect_close_lottery_keep_making_coin="connect_lottery_keep_making_coin";

    /**
     * These values end in an underscore, so a suffix can be appended directly; "connect_" is also
     * the start of every connect_ event value above.
     */
    public static String connect_lottery_prefix = "connect_";//转盘投放标识前缀
    public static String selserver_lottery_prefix = "selserver_";//转盘投放标识前缀
    /**
     * Its value starts with the selserver_lottery_prefix value "selserver_", so a prefix match on
     * "selserver_" also catches these video events.
     */
    public static String selserver_play_video_prefix = "selserver_playvideo_";//选择服务器视频播放成功

    public static String lottery_start = "lottery_start";
    public static String lottery_limit_reminder = "lottery_limit_reminder";//转盘限制提醒
    public static String lottery_onwin = "lottery_onwin";
    public static String lottery_video_ready = "lottery_video_ready";//转盘视频加载完成

    public static String lottery_onwin_close = "lottery_onwin_close";//转盘关闭
    public static String lottery_onwin_get_coin = "lottery_onwin_get_coin";//转盘领币 直接进入
    public static String lottery_onwin_get_coin_showad = "lottery_onwin_get_coin_showad";//转盘领币 进入广告
    public static String lottery_onwin_get_coin_notshowad = "lottery_onwin_get_coin_notshowad";//转盘领币 不进入广告
    public static String lottery_onwin_rewardad_start = "lottery_onwin_rewardad_start";//转盘-领币-开始播放
    public static String lottery_onwin_rewardad_success = "lottery_onwin_rewardad_success";//转盘-领币-开始播放成功


    public static String rewardad_start = "rewardad_start";//激励视频开始加载数据
    public static String rewardad_cached = "rewardad_cached";//激励视频缓存可以播放
    public static String rewardad_loadfail = "rewardad_loadfail";//激励视频开始加载数据失败
    public static String rewardad_loading = "rewardad_loading";//激励视频加载中
    public static String rewardad_loaded = "rewardad_loaded";//激励视频加载完成
    public static String rewardad_success = "rewardad_success";//激励视频播放成功


    public static String select_rewared_show = "select_rewared_show";//选择服务器激励视频展示
    public static String select_rewared_start = "select_rewared_start";//选择服务器激励视频点击播放
    public static String select_rewared_success = "select_rewared_success";//选择服务器激励视频播放成功


    /**
     * Both day names are prefixes; appending a value such as 3 gives "active_day_3" or
     * "install_day_3".
     */
    public static String ev_active_days = "active_day_";//连续活跃

    public static String ev_install_days = "install_day_";//安装天数

    /**
     * Unlike the two day prefixes above, this is a complete name with no trailing underscore.
     */
    public static String ev_retention_1 = "retention_1";// 留存日1

    public static String accelerate_start = "accelerate_start"; //免费加速时间开始

    public static String accelerate_success = "accelerate_success";//免费加速时间完成
}
