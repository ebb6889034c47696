/*
 * Integer codes for reward sources; the values are 1, 2 and 4, with 3 unused.
 */
package dev.unlock.billing.constant;

public abstract class RewardSource {

    public static int LOTTERY = 1;//转盘
    public static int WATCH_VIDEO = 2;//激励视频
    public static int CONNECT_SUCCESS_WATCH_VIDEO = 4;//连接成功后激励视频
}
