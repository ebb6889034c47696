/*
 * Coin screen that sets up a new user's starting coins, a lottery view and a rewarded-video
 * button. onCreateView inflates the binding and sets root for the base helpers. It then seeds
 * coins once, wires the views and registers a receiver that refreshes the shown coin ranges;
 * onDestroyView unregisters it. The video flow ignores repeat taps and stamps each request with
 * the current time as its tag. It then either shows a cached ad or waits for a load under a
 * timeout. Load, timeout and ad callbacks act only when their tag matches the current request or
 * play tag, so callbacks from older requests do nothing.
 */
package dev.unlock.billing.activity.ui.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.free.unblock.proxy.mimovpn.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.mobile.model.heart.databinding.FragmentCoinBinding;

import dev.unlock.billing.App;
import dev.unlock.billing.activity.ui.CoinDialogFragment;
import dev.unlock.billing.activity.ui.MsgDialogFragment;
import dev.unlock.billing.ad.RewardAdHelper;
import dev.unlock.billing.ad.VPNCountDownTimer;
import dev.unlock.billing.ad.VPNRewardedAdCallback;
import dev.unlock.billing.ad.VPNRewardedAdLoadCallback;
import dev.unlock.billing.constant.EventConstant;
import dev.unlock.billing.constant.EventKit;
import dev.unlock.billing.constant.RewardSource;
import dev.unlock.billing.entity.UserEntity;
import dev.unlock.billing.settlement.Settlement;
import dev.unlock.billing.utils.CoinReward;
import dev.unlock.billing.utils.IntentFilterAction;
import dev.unlock.billing.utils.PreferenceHelper;
import dev.unlock.billing.utils.VLogerUtil;

/**
 * 金币界面
 */
public class CoinFragment extends BaseFragment {

    public PageViewModel pageViewModel;

    public FragmentCoinBinding binding;

    public MsgDialogFragment mMsgDialogFragment;

    public CoinDialogFragment mCoinDialogFragment;

    /**
     * Captured in onCreateView and used to show ads and toasts from the callbacks.
     */
    public Activity mActivity;

    /**
     * True from the start of a video request until a reset; taps are ignored while it is set.
     */
    public boolean getCoinWatchVideoIng = false;
    /**
     * Time in ms of the current request, also the tag of its timer and load callback. It is 0
     * after a reset, and no live tag matches 0.
     */
    public long getCoinWatchVideoFlag = 0;
    /**
     * Tag of the request whose ad is being shown. It outlives the reset of the request flag, so
     * reward and close callbacks still match it until watchVideoEnd clears it.
     */
    public long getCoinWatchVideoPlayFlag = 0;
    public VPNCountDownTimer mVPNCountDownTimer;

    /**
     * Stores the index under section_number. onCreate reads it back and falls back to 1 when no
     * arguments are set.
     */
    public static CoinFragment newInstance(int index) {
        CoinFragment fragment = new CoinFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("section_number", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageViewModel = new ViewModelProvider(this).get(PageViewModel.class);
        // Both dialogs are single instances, reused for every limit reminder and every reward on
        // this screen.
        mCoinDialogFragment = new CoinDialogFragment();
        mMsgDialogFragment = new MsgDialogFragment();
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt("section_number");
        }
        pageViewModel.setIndex(index);
    }

    /**
     * 新用户的金币初始化
     */
    public final void initNewUserCoin() {
        // A stored flag of 0 marks a user who hasn't been seeded yet. The balance is set to the
        // configured starting amount, the flag becomes 1 and the change is broadcast, so later
        // calls do nothing.
        int sign = PreferenceHelper.getInt("init_new_user_coin", 0);
        if (sign == 0) {
            PreferenceHelper.setUserCoin(PreferenceHelper.getUser().getCoinInit());
            PreferenceHelper.putInt("init_new_user_coin", 1);
            updateCoin();
        }
    }

    /**
     * Overrides the base version to send a local MAIN_COIN_CHANGE broadcast through the app
     * context instead.
     */
    @Override
    public void updateCoin() {
        Intent intent = new Intent(IntentFilterAction.MAIN_COIN_CHANGE);
        LocalBroadcastManager.getInstance(App.getInstance()).sendBroadcast(intent);
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        mActivity = getActivity();
        binding = FragmentCoinBinding.inflate(inflater, container, false);
        root = binding.getRoot();
        // Coin seeding, view wiring and configScene's banner lookup all need binding and root, so
        // they run only after inflation.
        initNewUserCoin();
        initview();
        configScene();
        test();
        return root;
    }

    public void initview() {
        //显示看视频金币范围
        setWatchVideoCoinminmax();
        //幸运转盘金币奖励变化，创建监听广播
        lisRewardCoinChange();
        // The lottery view shows its limit and reward dialogs on the parent fragment manager.
        binding.lrvGetPrize.autodata(getParentFragmentManager());
        binding.getCoinWatchVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCoinWatchVideo(v);
            }
        });
    }

    ///幸运转盘金币奖励变化
    public void lisRewardCoinChange() {
        // Registered with each view and unregistered in onDestroyView. The view updates are
        // posted to the handler, and any exception they throw is swallowed.
        LocalBroadcastManager.getInstance(App.getInstance().getApplicationContext()).registerReceiver(
                rewardCoinChangeReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        post(() -> {
                            try {
                                setWatchVideoCoinminmax();
                                binding.lrvGetPrize.setCoinminmax();
                            } catch (Exception e) {
                            }
                        });
                    }
                }, new IntentFilter(IntentFilterAction.MAIN_REWARED_COIN_CHANGE));
    }

    /**
     * Held so that onDestroyView can unregister the same instance. A new receiver replaces it each
     * time the view is created.
     */
    public BroadcastReceiver rewardCoinChangeReceiver;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(App.getInstance().getApplicationContext()).unregisterReceiver(rewardCoinChangeReceiver);
    }

    //获取广告金币
    public void getCoinWatchVideo(View view) {
        //点击看广告
        EventKit.getInstance().trackEvent(EventConstant.rewardad_start);
        // The limit is checked before the in-progress guard, and the start event above is tracked
        // on every tap, even refused ones. The count must exceed the maximum: with a maximum of 10
        // and 10 video rewards today, the next video is still allowed.
        if (Settlement.getTodayRewardSourceTimes(RewardSource.WATCH_VIDEO) > PreferenceHelper.getUser().getCoinWatchVideoMaxTimes()) {
            try {
                mMsgDialogFragment.dismiss();
            } catch (Exception e) {
                ;
            }
            mMsgDialogFragment.setContent(getString(R.string.limit_reminder), getString(R.string.come_back_tomorrow), null);
            mMsgDialogFragment.show(getParentFragmentManager(), "");
            return;
        }
        VLogerUtil.d(VLogerUtil.TagRewaredAd, "createAndLoadRewardedAd getCoinWatchVideo in");
        // While a request is in flight, taps can't start a second load or show.
        if (getCoinWatchVideoIng) {
            return;
        }
        getCoinWatchVideoIng = true;
        getCoinWatchVideoFlag = System.currentTimeMillis();
        UserEntity mUserEntity = PreferenceHelper.getUser();
        // A cached ad is shown at once, and the assignment sets both the play tag and the
        // callback's tag to this request's time. The in-progress flag then stays set until a close
        // or failed-show callback resets it.
        if (RewardAdHelper.isLoaded()) {
            EventKit.getInstance().trackEvent(EventConstant.rewardad_cached);
            mVPNRewardedAdCallback.setTag(getCoinWatchVideoPlayFlag = getCoinWatchVideoFlag);
            RewardAdHelper.showRewardAd(mActivity, mVPNRewardedAdCallback, null);
        } else {
            hideWatchVideoCoinminmax();
            if (mVPNCountDownTimer != null) {
                mVPNCountDownTimer.cancel();
            }
            // The timeout is the configured wait in seconds times 1000: a wait of 8 gives an 8000
            // ms timer that ticks every second and is tagged with this request. Any earlier timer
            // is cancelled first.
            mVPNCountDownTimer = new VPNCountDownTimer(mUserEntity.getCoinWatchVideoLoadadMaxWait() * 1000, 1000, getCoinWatchVideoFlag) {
                @Override
                public void onTick(long millisUntilFinished, long tag) {
                }

                @Override
                public void onFinish(long tag) {
                    // Acts only if no load result has reset or replaced the request. It restores
                    // the button, clears the play tag and resets the request before the toast, and
                    // any exception is ignored.
                    if (tag == getCoinWatchVideoFlag) {
                        try {
                            EventKit.getInstance().trackEvent(EventConstant.rewardad_loadfail);
                            showWatchVideoCoinminmax();
                            watchVideoEnd(0, false);
                            watchVideoReset();

                            Toast.makeText(mActivity, getResources().getString(R.string.load_video_fail),
                                    Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                }
            };
            mVPNCountDownTimer.start();
            EventKit.getInstance().trackEvent(EventConstant.rewardad_loading);
            //开始拉新广告
            RewardAdHelper.createAndLoadRewardedAd(new VPNRewardedAdLoadCallback(getCoinWatchVideoFlag) {

                @Override
                public void onRewardedAdLoaded(long tag) {
                    if (tag == getCoinWatchVideoFlag) {
                        EventKit.getInstance().trackEvent(EventConstant.rewardad_loaded);
                        // The play tag is set before showing, so the show callbacks match. The
                        // request state is then reset on the handler, which leaves the play tag as
                        // the only link between later callbacks and this ad.
                        mVPNRewardedAdCallback.setTag(getCoinWatchVideoPlayFlag = getCoinWatchVideoFlag);
                        RewardAdHelper.showRewardAd(mActivity, mVPNRewardedAdCallback, null);
                        post(() -> {
                            watchVideoReset();
                            showWatchVideoCoinminmax();
                        });
                        mVPNCountDownTimer.cancel();
                    }
                }

                @Override
                public void onRewardedAdFailedToLoad(LoadAdError adError, long tag) {
                    VLogerUtil.d(VLogerUtil.TagRewaredAd,
                            "createAndLoadRewardedAd onRewardedAdFailedToLoad error:" + adError.getMessage() + " tag:"
                                    + tag + ",oltag:" + getCoinWatchVideoFlag);
                    //失败——Toast提示
                    if (tag == getCoinWatchVideoFlag) {
                        EventKit.getInstance().trackEvent(EventConstant.rewardad_loadfail);
                        post(() -> {
                            try {
                                watchVideoReset();
                                showWatchVideoCoinminmax();
                                Toast.makeText(mActivity, getResources().getString(R.string.load_video_fail),
                                        Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                            }
                        });
                        mVPNCountDownTimer.cancel();
                    }
                }
            });
        }
    }

    /**
     * Setting the flag to 0 makes pending timer and load callbacks of the old request mismatch.
     * Clearing the in-progress flag lets the next tap start a new request.
     */
    public void watchVideoReset() {
        getCoinWatchVideoFlag = 0;
        getCoinWatchVideoIng = false;
    }

    /**
     * Only clears the play tag, so show callbacks that arrive later are ignored.
     */
    public void watchVideoEnd(int reward, boolean isSuccess) {
        getCoinWatchVideoPlayFlag = 0;
    }

    //显示看视频金币范围
    public final void setWatchVideoCoinminmax() {
        UserEntity mUserEntity = PreferenceHelper.getUser();
        // The text reads like +10~50 for a configured display range of 10 to 50.
        binding.watchVideoCoinminmax.setText("+" + mUserEntity.getCoinWatchVideoMinShow() + "~" + mUserEntity.getCoinWatchVideoMaxShow());
    }

    //显示金币范围，隐藏加载中
    public final void showWatchVideoCoinminmax() {
        // Called when a request ends or an ad is about to show, to swap the loading look back to
        // the coin range.
        binding.watchVideoCoinminmaxParent.setBackgroundResource(R.drawable.bg_maincolor_button);
        binding.watchVideoLoadingAd.setVisibility(View.GONE);
        binding.watchVideoCoinminmax.setVisibility(View.VISIBLE);
    }

    //显示加载中，隐藏金币范围
    public final void hideWatchVideoCoinminmax() {
        // Used only on the path where no ad is cached, while a load is pending.
        binding.watchVideoCoinminmaxParent.setBackgroundResource(R.drawable.watch_video_loading_button_disabled);
        binding.watchVideoLoadingAd.setVisibility(View.VISIBLE);
        binding.watchVideoCoinminmax.setVisibility(View.GONE);
    }

    public void test() {
    }

    /**
     * 激励广告回调
     */
    public VPNRewardedAdCallback mVPNRewardedAdCallback = new VPNRewardedAdCallback() {
        @Override
        public void onRewardedAdClosed(long tag) {
            super.onRewardedAdClosed(tag);
            // Show callbacks act only when their tag equals getCoinWatchVideoPlayFlag, which each
            // show path sets on the callback before showing.
            if (tag == getCoinWatchVideoPlayFlag) {
                // Closing the ad or failing to show it ends the request: first the play tag is
                // cleared, then the request flag and the in-progress state.
                watchVideoEnd(0, false);
                watchVideoReset();
            }
        }

        @Override
        public void onRewardedAdFailedToShow(AdError adError, long tag) {
            super.onRewardedAdFailedToShow(adError, tag);
            if (tag == getCoinWatchVideoPlayFlag) {
                watchVideoEnd(0, false);
                watchVideoReset();
            }
        }

        @Override
        public void onUserEarnedReward(RewardItem rewardItem, long tag) {
            // The dialog's amount comes from CoinReward.getWatchVideoCoin, not from the ad's
            // RewardItem. The play tag stays set here, so closing the ad afterwards still runs the
            // reset.
            if (tag == getCoinWatchVideoPlayFlag) {
                //发放奖励
                post(() -> {
                    try {
                        mCoinDialogFragment.eventOff();
                        mCoinDialogFragment.setRewardCoin(CoinReward.getWatchVideoCoin(),
                                getString(R.string.watch_video_reward), "", false, true, RewardSource.WATCH_VIDEO);
                        mCoinDialogFragment.setCancelable(false);
                        // The reward can arrive while the screen's state is saved behind the ad,
                        // so the dialog is added allowing state loss.
                        getParentFragmentManager().beginTransaction().add(mCoinDialogFragment, "").commitAllowingStateLoss();
                    } catch (Exception e) {
                    }
                });
            }
            // Tracked for every earned reward, including ones whose tag no longer matches.
            EventKit.getInstance().trackEvent(EventConstant.rewardad_success);
        }
    };
}
