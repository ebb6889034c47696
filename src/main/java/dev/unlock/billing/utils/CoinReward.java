/*
 * Picks random coin rewards inside per-user ranges read from the stored user entity. It also sends
 * app-local broadcasts so screens refresh their coin figures.
 */
package dev.unlock.billing.utils;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dev.unlock.billing.App;
import dev.unlock.billing.entity.UserEntity;

import java.util.Random;

public abstract class CoinReward {

    public static Random random = new Random();

    /**
     * 获取看视频奖励的金币数
     */
    public static int getWatchVideoCoin() {
        UserEntity user = PreferenceHelper.getUser();
        // Rounds down to a multiple of ten, so a roll of 47 gives 40.
        return random(user.getCoinWatchVideoMin(),user.getCoinWatchVideoMax()) / 10 * 10;
    }

    /**
     * 获取抽奖奖励的金币数
     */
    public static int getLotteryCoin() {
        UserEntity user = PreferenceHelper.getUser();
        return random(user.getCoinLotteryMin(),user.getCoinLotteryMax()) / 10 * 10;
    }

    /**
     * 获取用于展示的抽奖金币数
     */
    public static int getLotteryCoinShow() {
        UserEntity user = PreferenceHelper.getUser();
        return random(user.getCoinLotteryMinShow(),user.getCoinLotteryMaxShow()) / 10 * 10;
    }

    /**
     * Returns a value from minValue to maxValue inclusive. For 10 to 20, d is 10, nextInt(11)
     * gives 0 to 10, and adding 10 gives 10 to 20. A maxValue below minValue makes nextInt throw.
     */
    public static int random(int minValue, int maxValue) {
        int d = maxValue - minValue;
        return random.nextInt(d + 1) + minValue;
    }

    /**
     * 发送广播，更新可用金币数据。
     */
    public static void updateCoinSendBroadcast() {
        // Only receivers registered with LocalBroadcastManager for this action in the same app
        // receive it.
        Intent intent = new Intent(IntentFilterAction.MAIN_COIN_CHANGE);
        LocalBroadcastManager.getInstance(App.getInstance()).sendBroadcast(intent);
    }
    /**
     * 发送广播，更新奖励金币数据。
     */
    public static void updateRewaredCoinSendBroadcast() {
        Intent intent = new Intent(IntentFilterAction.MAIN_REWARED_COIN_CHANGE);
        LocalBroadcastManager.getInstance(App.getInstance()).sendBroadcast(intent);
    }

}
