/*
 * Runs one rewarded-video request at a time from the main tab screen. It shows a cached ad at
 * once, or else loads one behind a spinner dialog with a timeout, and passes the ad's reward,
 * close and failure events on to the callback the caller gave. Each request is stamped with a
 * timestamp in getCoinWatchVideoFlag, and each load, timer and show callback checks its tag
 * against that stamp or the play stamp. Results from an older, timed-out or replaced request are
 * therefore ignored. watchVideoReset() ends a request so a new one can start, and watchVideoEnd()
 * detaches the ad that is playing.
 */
package dev.unlock.billing.ad;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.free.unblock.proxy.mimovpn.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;

import dev.unlock.billing.App;
import dev.unlock.billing.activity.BaseAppCompatActivity;
import dev.unlock.billing.activity.MainTabActivity;
import dev.unlock.billing.constant.EventConstant;
import dev.unlock.billing.constant.EventKit;
import dev.unlock.billing.entity.UserEntity;
import dev.unlock.billing.utils.PreferenceHelper;
import dev.unlock.billing.utils.VLogerUtil;

public class PlayVIdeo {
    public static PlayVIdeo shared = new PlayVIdeo();

    public static PlayVIdeo getShared() {
        return shared;
    }

    public BaseAppCompatActivity mActivity;
    public VPNRewardedAdCallback mSetVPNRewardedAdCallback;
    public VPNCountDownTimer mVPNCountDownTimer;
    /**
     * Timestamp of the request now loading, or 0 when there is none, so callbacks tagged by an
     * earlier request fail their check.
     */
    public long getCoinWatchVideoFlag = 0;
    /**
     * Blocks a second request while one is pending; only watchVideoReset() clears it.
     */
    public boolean getCoinWatchVideoIng = false;
    /**
     * Tag of the ad on screen, kept apart from the loading stamp, which the loaded path clears
     * once the ad is shown; close and reward events still match this one.
     */
    public long getCoinWatchVideoPlayFlag = 0;

    /**
     * Given to the ad helper. It acts only on events whose tag equals the play stamp, and then
     * relays them to the caller's callback.
     */
    public VPNRewardedAdCallback mVPNRewardedAdCallback = new VPNRewardedAdCallback() {
        @Override
        public void onRewardedAdClosed(long tag) {
            super.onRewardedAdClosed(tag);
            if (tag == getCoinWatchVideoPlayFlag) {
                watchVideoEnd(0, false);
                watchVideoReset();
                if (mSetVPNRewardedAdCallback != null) mSetVPNRewardedAdCallback.onRewardedAdClosed(tag);
            }
        }

        @Override
        public void onRewardedAdFailedToShow(AdError adError, long tag) {
            super.onRewardedAdFailedToShow(adError, tag);
            if (tag == getCoinWatchVideoPlayFlag) {
                watchVideoEnd(0, false);
                watchVideoReset();
                if (mSetVPNRewardedAdCallback != null) mSetVPNRewardedAdCallback.onRewardedAdFailedToShow(adError, tag);
            }
        }

        @Override
        public void onUserEarnedReward(RewardItem rewardItem, long tag) {
            // Relaying needs the play stamp to still be set, and the close and failure handlers
            // clear it; the event below is tracked whatever the tag.
            if (tag == getCoinWatchVideoPlayFlag) {
                if (mSetVPNRewardedAdCallback != null) mSetVPNRewardedAdCallback.onUserEarnedReward(rewardItem, tag);
            }

            EventKit.getInstance().trackEvent(EventConstant.rewardad_success);
        }
    };

    public ProgressDialog mProgressDialog = null;
    /**
     * Posted tasks run on the looper of the thread that created the shared instance.
     */
    public final Handler mHandler = new Handler(Looper.myLooper());

    public void getCoinWatchVideo(VPNRewardedAdCallback mSetVPNRewardedAdCallback) {
        // Stored before the checks below, so the caller's callback is replaced even when this call
        // returns early.
        this.mSetVPNRewardedAdCallback = mSetVPNRewardedAdCallback;
        mActivity = MainTabActivity.getActivity();
        if (mActivity == null) {
            Toast.makeText(App.getInstance(), App.getInstance().getResources().getString(R.string.load_video_fail), Toast.LENGTH_SHORT).show();
            return;
        }
        EventKit.getInstance().trackEvent(EventConstant.rewardad_start);
        VLogerUtil.d(VLogerUtil.TagRewaredAd, "createAndLoadRewardedAd getCoinWatchVideo in");
        // A repeat call while a request is pending stops here, after the start event has already
        // been tracked.
        if (getCoinWatchVideoIng) return;
        getCoinWatchVideoIng = true;

        getCoinWatchVideoFlag = System.currentTimeMillis();
        UserEntity user = PreferenceHelper.getUser();
        if (RewardAdHelper.isLoaded()) {
            EventKit.getInstance().trackEvent(EventConstant.rewardad_cached);
            // The chained assignment makes the play stamp equal this request's stamp, so the
            // listener relays this ad's events.
            mVPNRewardedAdCallback.setTag(getCoinWatchVideoPlayFlag = getCoinWatchVideoFlag);
            RewardAdHelper.showRewardAd(mActivity, mVPNRewardedAdCallback, null);
        } else {
            hideWatchVideoCoinminmax();
            // Cancels an older timeout so that it cannot fire while this request runs.
            if (mVPNCountDownTimer != null) mVPNCountDownTimer.cancel();
            // The configured wait is multiplied by 1000, so a value of 15 gives 15000; the timer
            // carries this request's stamp, so its finish does nothing if the request ended first.
            mVPNCountDownTimer = new VPNCountDownTimer(user.getCoinWatchVideoLoadadMaxWait() * 1000, 1000, getCoinWatchVideoFlag) {
                @Override
                public void onTick(long millisUntilFinished, long tag) {

                }

                @Override
                public void onFinish(long tag) {
                    if (tag == getCoinWatchVideoFlag) {
                        try {
                            EventKit.getInstance().trackEvent(EventConstant.rewardad_loadfail);
                            watchVideoEnd(0, false);
                            watchVideoReset();
                            Toast.makeText(App.getInstance(), App.getInstance().getResources().getString(R.string.load_video_fail), Toast.LENGTH_SHORT).show();
                            // Last, as dismissing may throw once the dialog's window is gone.
                            hideWatchVideoCoinminmax();

                        } catch (Exception ex) {
                        }
                    }
                }
            };
            mVPNCountDownTimer.start();

            EventKit.getInstance().trackEvent(EventConstant.rewardad_loading);
            RewardAdHelper.createAndLoadRewardedAd(new VPNRewardedAdLoadCallback(getCoinWatchVideoFlag) {
                @Override
                public void onRewardedAdLoaded(long tag) {
                    if (tag == getCoinWatchVideoFlag) {
                        EventKit.getInstance().trackEvent(EventConstant.rewardad_loaded);
                        mVPNRewardedAdCallback.setTag(getCoinWatchVideoPlayFlag = getCoinWatchVideoFlag);
                        RewardAdHelper.showRewardAd(mActivity, mVPNRewardedAdCallback, null);

                        // Once this reset runs, a new request may start while the ad plays,
                        // because that ad's close event is matched on the play stamp and not on
                        // the cleared request stamp.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                watchVideoReset();
                                hideWatchVideoCoinminmax();
                            }
                        });
                        // Stops the timeout from reporting a failure for an ad that has already
                        // loaded.
                        mVPNCountDownTimer.cancel();
                    }
                }

                @Override
                public void onRewardedAdFailedToLoad(LoadAdError loadAdError, long tag) {
                    VLogerUtil.d(VLogerUtil.TagRewaredAd, "createAndLoadRewardedAd onRewardedAdFailedToLoad error:" + loadAdError.getMessage() + " tag:" + tag + ",oltag:" + getCoinWatchVideoFlag);
                    if (tag == getCoinWatchVideoFlag) {
                        EventKit.getInstance().trackEvent(EventConstant.rewardad_loadfail);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    watchVideoReset();
                                    hideWatchVideoCoinminmax();
                                    Toast.makeText(App.getInstance(), App.getInstance().getResources().getString(R.string.load_video_fail), Toast.LENGTH_SHORT).show();
                                } catch (Exception ex) {
                                }
                            }
                        });
                        mVPNCountDownTimer.cancel();
                    }
                }
            });
            // Only the loading path shows the spinner; the cached path goes straight to the ad.
            showWatchVideoCoinminmax();
        }
    }

    public final void showWatchVideoCoinminmax() {
        // Dismisses any earlier dialog first, and shows nothing when there is no main activity to
        // attach it to.
        if (mProgressDialog != null) mProgressDialog.dismiss();
        if (MainTabActivity.getActivity() == null) return;
        mProgressDialog = new ProgressDialog(MainTabActivity.getActivity());
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条的形式为圆形转动的进度条
        mProgressDialog.setCancelable(true);// 设置是否可以通过点击Back键取消
        mProgressDialog.setMessage(App.getInstance().getString(R.string.load_video_ing));
        mProgressDialog.show();
    }

    public final void hideWatchVideoCoinminmax() {
        if (mProgressDialog != null) mProgressDialog.dismiss();
    }

    /**
     * Ends the loading request: late load or timer callbacks now fail their tag check, and a new
     * request may start.
     */
    public void watchVideoReset() {
        getCoinWatchVideoFlag = 0;
        getCoinWatchVideoIng = false;
    }

    public void watchVideoEnd(int i, boolean b) {
        // Clears only the play stamp, so later events from the ad that was shown are no longer
        // passed to the caller.
        getCoinWatchVideoPlayFlag = 0;
    }

    public void post(Runnable runnable) {
        // Exceptions from posting are caught, so callers never see one; the runnable is then
        // skipped.
        try {
            mHandler.post(runnable);
        } catch (Exception ex) {
        }
    }
}
