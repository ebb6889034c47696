/*
 * Shows a full-screen dialog anchored at the bottom after a connection, with a rating prompt, a
 * native ad and a boost button that plays a rewarded video. onCreateDialog builds the view, wires
 * the clicks and calls shake(), which loops an overshoot animation on the boost button through
 * mHandler and shakeRunnable while stopShake stays false. A boost click tracks an event and asks
 * PlayVIdeo for a rewarded video. When the reward arrives, it shows mCoinDialogFragment on the
 * main thread. Each dismissal moves a close counter kept in CountUtil, and an interstitial is
 * shown once that counter reaches a threshold stored in the user preferences.
 */
package dev.unlock.billing.activity.ui.main;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.free.unblock.proxy.mimovpn.R;
import com.google.android.gms.ads.rewarded.RewardItem;

import dev.unlock.billing.App;
import dev.unlock.billing.activity.ui.CoinDialogFragment;
import dev.unlock.billing.ad.AdmobNativeUtil;
import dev.unlock.billing.ad.MediationInterstitialAdUtil;
import dev.unlock.billing.ad.PlayVIdeo;
import dev.unlock.billing.ad.VPNRewardedAdCallback;
import dev.unlock.billing.constant.EventConstant;
import dev.unlock.billing.constant.EventKit;
import dev.unlock.billing.constant.RewardSource;
import dev.unlock.billing.ui.RatingAdapter;
import dev.unlock.billing.utils.CoinReward;
import dev.unlock.billing.utils.CountUtil;
import dev.unlock.billing.utils.ExternalTools;
import dev.unlock.billing.utils.PreferenceHelper;
import dev.unlock.billing.utils.VLogerUtil;

import java.util.Arrays;
import java.util.HashMap;

public class ConnectedDialogFragment extends DialogFragment implements View.OnClickListener {
    public LinearLayout mContainerNative;
    public TextView boostView;

    /**
     * Main-looper handler used both for the delay between shake bursts and to move the reward
     * callback onto the UI thread; it is created in onCreateDialog and is null before that.
     */
    public Handler mHandler;
    /**
     * One instance per created dialog, reused for every reward shown from this dialog.
     */
    public CoinDialogFragment mCoinDialogFragment;

    @Nullable
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Must be set before shake() below, because the animation end listener posts to it.
        mHandler = new Handler(Looper.getMainLooper());
        mCoinDialogFragment = new CoinDialogFragment();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_connected, null);
        // boostView has to be assigned before shake(), which animates it.
        boostView = inflate.findViewById(R.id.boost);
        inflate.findViewById(R.id.close_get).setOnClickListener(this);
        inflate.findViewById(R.id.rate_us).setOnClickListener(this);
        inflate.findViewById(R.id.boost).setOnClickListener(this);
        mContainerNative = inflate.findViewById(R.id.container_native);
        AdmobNativeUtil.getInstance().show(mContainerNative);
        RecyclerView list_rating_star = inflate.findViewById(R.id.list_rating_star);
        list_rating_star.setOnClickListener(this);
        // 水平排列list_rating_star
        list_rating_star.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Five entries, each true; a click on any item goes to rating(), the same as the rate
        // button.
        RatingAdapter ratingAdapter = new RatingAdapter(Arrays.asList(true, true, true, true, true));
        ratingAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rating();
            }
        });
        list_rating_star.setAdapter(ratingAdapter);
        builder.setView(inflate);
        shake();
        return builder.create();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart, so the dialog and its window exist; the layout params replace
        // the default AlertDialog size with a window that fills the screen and sits at the bottom.
        Window window = getDialog().getWindow();

        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    /**
     * Read only by shakeRunnable; once it is true the pending run does nothing and the loop ends,
     * though an animation already running still finishes.
     */
    public boolean stopShake = false;

    public void shake() {
        overshootAnimation(4, boostView);

    }

    /**
     * Posted 1500 ms after each animation ends, and starts the next burst unless stopShake is set.
     */
    public Runnable shakeRunnable = new Runnable() {
        @Override
        public void run() {
            if (!stopShake) {
                overshootAnimation(4, boostView);
            }
        }
    };

    /**
     * Moves the view from its place to 30 px left with an overshoot and jumps back on each
     * restart; with RESTART and repeatCount 4 the 300 ms pass runs five times, about 1500 ms, then
     * onAnimationEnd posts shakeRunnable 1500 ms later, so a burst starts roughly every 3 seconds.
     */
    public void overshootAnimation(int repeatCount, View star) {
        float fromX = 0;
        float toX = -30;
        float fromY = 0;
        float toY = 0;
        TranslateAnimation translateAnimation = new TranslateAnimation(fromX, toX, fromY, toY);
        // fromX, toX: 偏移的起始和结束时X轴坐标
        // fromY, toY: 偏移的起始和结束时Y轴坐标
        translateAnimation.setInterpolator(new OvershootInterpolator());
        translateAnimation.setDuration(300);
        translateAnimation.setRepeatCount(repeatCount);
        translateAnimation.setRepeatMode(Animation.RESTART);
        translateAnimation.setAnimationListener(new TranslateAnimation.AnimationListener() {


            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mHandler.postDelayed(shakeRunnable, 1500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        star.startAnimation(translateAnimation);
    }

    @Override
    public void onClick(View v) {
        // The star list and the rate-us button both lead to rating(); close goes through the
        // overridden dismiss().
        switch (v.getId()) {
            case R.id.close_get:
                dismiss();
                break;
            case R.id.rate_us:
            case R.id.list_rating_star:
                rating();
                break;
            case R.id.boost:
                boost();
                break;
        }
    }

    public void boost() {
        EventKit.getInstance().trackEvent(EventConstant.accelerate_start);
        PlayVIdeo.getShared().getCoinWatchVideo(new VPNRewardedAdCallback() {

            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem, long currentCoins) {
                EventKit.getInstance().trackEvent(EventConstant.accelerate_success);
                // Posted to the main-looper handler so the coin dialog is shown on the UI thread,
                // whatever thread delivers the reward.
                mHandler.post(() -> {
                    // getString and getParentFragmentManager throw IllegalStateException if this
                    // fragment is no longer attached, for example when it was closed while the
                    // video played; the catch prints the error and no coin dialog appears.
                    try {
                        mCoinDialogFragment.eventOff();
                        mCoinDialogFragment.setRewardCoin(CoinReward.getWatchVideoCoin(), getString(R.string.accelerate_success), "", false, true, RewardSource.CONNECT_SUCCESS_WATCH_VIDEO);
                        mCoinDialogFragment.setCancelable(false);
                        mCoinDialogFragment.show(getParentFragmentManager(), "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        });
    }

    public void rating() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("action", "rate");
        map.put("page", "connected");
        // Sent as the af_rate event with action=rate and page=connected; MoreFragment sends the
        // same pair with page=more.
        EventKit.getInstance().trackEvent(App.getInstance(), "af_rate", map);
        //引导您的app用户进行评价
        ExternalTools.toRating();

    }

    @Override
    public void dismiss() {
        // super.dismiss() runs first, so the dialog closes whichever branch follows.
        super.dismiss();

        // The counter counts closes since the last interstitial; with a threshold of 2, the closes
        // at counts 0 and 1 only increment, and the close at count 2 shows the ad and clears the
        // counter, so every third close shows one; a threshold of 0 or less shows it on every
        // close.
        if (CountUtil.getInstance().get_lottery_show_interstitial_continue_close() >= PreferenceHelper.getUser().getLotteryShowInterstitialContinueClose()) {
            MediationInterstitialAdUtil.getInstance().show();
            CountUtil.getInstance().clear_lottery_show_interstitial_continue_close();
            VLogerUtil.d("lottery_show_interstitial_continue_close clear ");
            EventKit.getInstance().trackEvent(EventConstant.connect_lottery_close_showad);
        } else {
            VLogerUtil.d("lottery_show_interstitial_continue_close: " + CountUtil.getInstance().get_lottery_show_interstitial_continue_close());
            CountUtil.getInstance().incr_lottery_show_interstitial_continue_close();
            EventKit.getInstance().trackEvent(EventConstant.connect_close_lottery);
        }
    }

}
