/*
 * Callbacks that put a lottery control into a normal, disabled or countdown state.
 */
package dev.unlock.billing.activity.ui.lottery;

public interface LotteryStatus {
    /**
     * 正常状态
     * */
    void normal();

    /**
     * 禁用
     * */
    void disable();

    /**
     * 倒计时
     * */
    void countDown(int second);
}
