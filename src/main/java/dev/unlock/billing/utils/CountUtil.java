/*
 * Keeps named integer counters in preferences through one shared instance, each stored under
 * "CountUtil_" plus its name. The wrappers pair get, increment and clear for the two lottery
 * interstitial counters.
 */
package dev.unlock.billing.utils;

import java.util.Date;

public class CountUtil {
    public static CountUtil instance = new CountUtil();

    public static CountUtil getInstance() {
        return instance;
    }

    public void incr_lottery_show_interstitial_not_play_video_times() {
        incrValue(lottery_show_interstitial_not_play_video_times);
    }

    public int get_lottery_show_interstitial_not_play_video_times() {
        return getValue(lottery_show_interstitial_not_play_video_times);
    }

    public void clear_lottery_show_interstitial_not_play_video_times() {
        clearValue(lottery_show_interstitial_not_play_video_times);
    }

    public void incr_lottery_show_interstitial_continue_close() {
        incrValue(lottery_show_interstitial_continue_close);
    }

    public int get_lottery_show_interstitial_continue_close() {
        return getValue(lottery_show_interstitial_continue_close);
    }

    public void clear_lottery_show_interstitial_continue_close() {
        clearValue(lottery_show_interstitial_continue_close);
    }

    public static String lottery_show_interstitial_not_play_video_times = "lottery_show_interstitial_not_play_video_times";

    public static String lottery_show_interstitial_continue_close = "lottery_show_interstitial_continue_close";

    /**
     * Reads with a default of 0, so a counter that was never written becomes 1 after its first
     * increment.
     */
    public void incrValue(String key) {
        key = getKey(key);
        int v = PreferenceHelper.getInt(key, 0);
        v++;
        PreferenceHelper.putInt(key, v);
    }

    public int getValue(String key) {
        key = getKey(key);
        int v = PreferenceHelper.getInt(key, 0);
        return v;
    }

    /**
     * Writes 0 instead of removing the key, which reads the same as a counter that was never set.
     */
    public void clearValue(String key) {
        key = getKey(key);
        PreferenceHelper.putInt(key, 0);
    }

    public final String getKey(String key) {
        DateUtil.getDateStr("yyyy-MM-dd", new Date());
        // For example, lottery_show_interstitial_continue_close is stored as
        // CountUtil_lottery_show_interstitial_continue_close.
        key = new StringBuffer().append("CountUtil").append("_").append(key).toString();
        return key;
    }
}
