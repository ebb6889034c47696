/*
 * Holds action strings shared across the program. The fields are public static and not final, so
 * reassigning one changes the value that every later reader sees.
 */
package dev.unlock.billing.utils;

/**
 * 有几个地方使用监听使用的filter action
 */
public abstract class IntentFilterAction {
    public static String VIPTIME_UPDAATE = "com.viptime.update";
    public static String SERVERLIST_UPDAATE = "com.serverlist.update";
    public static String MAIN_VIEWPAGER_CHANGE = "com.main.viewpage.change";
    public static String MAIN_REWARED_COIN_CHANGE = "com.rewared.coin.change";
    public static String TEST_SERVER_RECORD_CHANGE = "com.server.record.change";
    public static String MAIN_COIN_CHANGE = "com.main.coin.change";

}
