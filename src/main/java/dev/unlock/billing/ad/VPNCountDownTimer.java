/*
 * CountDownTimer that keeps a tag from construction and forwards each tick and the finish to
 * tagged abstract methods, reading the public tag field at every call.
 */
package dev.unlock.billing.ad;

import android.os.CountDownTimer;

public abstract class VPNCountDownTimer extends CountDownTimer {
    public long tag;

    public VPNCountDownTimer(long millisInFuture, long countDownInterval, long tag) {
        super(millisInFuture, countDownInterval);
        this.tag = tag;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        onTick(millisUntilFinished, tag);
    }

    @Override
    public void onFinish() {
        onFinish(tag);
    }

    public abstract void onTick(long millisUntilFinished, long tag);

    public abstract void onFinish(long tag);
}
