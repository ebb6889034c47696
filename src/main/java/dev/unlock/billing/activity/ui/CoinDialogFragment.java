/*
 * Shows a coin reward dialog and offers to double the reward by watching a rewarded ad. A caller
 * sets the amount, texts, flags and source with setRewardCoin, and optionally calls setEventPrefix
 * or eventOff, before showing it. onCreateDialog binds the views and setTextView fills them from
 * those fields. Taking the plain reward credits coins through Settlement when mIsSettlement is set
 * and may show an interstitial after a counted number of takes without a video. Doubling shows a
 * rewarded ad, credits with the double flag and opens a second instance with no coin line and no
 * video option. Closing and taking the plain reward broadcast MAIN_COIN_CHANGE; the doubled path
 * leaves that broadcast to the second dialog's buttons.
 */
package dev.unlock.billing.activity.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melrerix.CoinHelpActivityNotList;
import com.free.unblock.proxy.mimovpn.R;
import com.google.android.gms.ads.rewarded.RewardItem;

import dev.unlock.billing.App;
import dev.unlock.billing.ad.AdLoad;
import dev.unlock.billing.ad.MediationInterstitialAdUtil;
import dev.unlock.billing.ad.RewardAdHelper;
import dev.unlock.billing.ad.VPNRewardedAdCallback;
import dev.unlock.billing.constant.EventConstant;
import dev.unlock.billing.constant.EventKit;
import dev.unlock.billing.settlement.Settlement;
import dev.unlock.billing.utils.CountUtil;
import dev.unlock.billing.utils.IntentFilterAction;
import dev.unlock.billing.utils.PreferenceHelper;
import dev.unlock.billing.utils.ServerEntityUtil;
import dev.unlock.billing.utils.VLogerUtil;

public class CoinDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Even when true, the video option only shows if a rewarded ad is loaded when setTextView
     * runs.
     */
    public boolean mShowRewardVideoBtn = true;
    public TextView mTitleTv;
    public TextView mRewardCoinTv;
    public TextView mDoubleRewardTv;
    public TextView mDoubleRewardTipTv;
    public TextView mDoubleRewardTipTv2;
    public TextView mTotalCoinTv;
    public TextView mRewardDescTv;
    public View mVideoFillView;
    /**
     * Zero or less hides the coin line, the doubled line and both double tips.
     */
    public int mRewardCoin;
    /**
     * Passed unchanged to Settlement.income and on to the follow-up dialog after doubling.
     */
    public int mRewardSource;
    public String mTitle;
    public String mDesc;
    /**
     * When false, taking the reward credits nothing and leaves the interstitial counter alone; the
     * follow-up dialog after doubling is created with false, so that dialog does not credit coins
     * a second time.
     */
    public boolean mIsSettlement;

    /**
     * Set by eventOff(); every tracking call in this dialog checks it first.
     */
    public boolean eventOff = false;
    /**
     * Put in front of each tracked event name; with prefix "p_" the close event is logged as "p_"
     * plus the constant.
     */
    public String eventPrefix = "";

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_coin_get, null);
        view.findViewById(R.id.close_get).setOnClickListener(this);
        view.findViewById(R.id.get_reward).setOnClickListener(this);
        view.findViewById(R.id.get_reward_double).setOnClickListener(this);
        view.findViewById(R.id.coin_tips_ll).setOnClickListener(this);
        view.findViewById(R.id.question).setOnClickListener(this);

        mTitleTv = view.findViewById(R.id.title);
        mRewardCoinTv = view.findViewById(R.id.reward_coin);
        mRewardDescTv = view.findViewById(R.id.reward_desc);
        mDoubleRewardTv = view.findViewById(R.id.double_reward_tv);
        mDoubleRewardTipTv = view.findViewById(R.id.double_reward_tip);
        mDoubleRewardTipTv2 = view.findViewById(R.id.double_reward_tip2);
        mTotalCoinTv = view.findViewById(R.id.total_coin);
        mVideoFillView = view.findViewById(R.id.video_fill);
        builder.setView(view);
        // Called only after every view field has been looked up, since setTextView writes into
        // them.
        setTextView();
        AdLoad.loaded();
        return builder.create();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * @param coin 0为仅展示标题，不展示奖励金币
     * @param title 标题（比如体验活动）
     * @param desc 描述（比如：成功地恢复回购）
     * @param showRewardVideoBtn 是否展现双倍
     */
    public void setRewardCoin(int coin, String title, String desc, boolean showRewardVideoBtn, boolean isSettlement, int rewardSource) {
        // Only stores values; they reach the views in setTextView during onCreateDialog, so this
        // must be called before show.
        mRewardCoin = coin;
        mTitle = title;
        mDesc = desc;
        mIsSettlement = isSettlement;
        mShowRewardVideoBtn = showRewardVideoBtn;
        mRewardSource = rewardSource;
    }

    public void eventOff(){
        eventOff = true;
    }

    public void setTextView() {
        // Starts a rewarded ad load when none is ready; the check at the end of this method
        // decides from what is loaded by then whether the video option shows.
        if (!RewardAdHelper.isLoaded()) {
            RewardAdHelper.createAndLoadRewardedAd(null);
        }

        Context context = getContext();

        if (mTotalCoinTv != null) {
            // The label is followed directly by the stored balance, for example the label then
            // "120".
            mTotalCoinTv.setText(getString(R.string.total_coin) + PreferenceHelper.getUserCoin());
        }

        if (mRewardCoinTv != null && mRewardCoin > 0) {
            mRewardCoinTv.setVisibility(View.VISIBLE);
            // With mRewardCoin 50 this reads "+50 " followed by the coin string.
            mRewardCoinTv.setText("+" + mRewardCoin + " " + context.getString(R.string.coin));
        } else {
            mRewardCoinTv.setVisibility(View.GONE);
        }

        if (mDoubleRewardTv != null && mRewardCoin > 0) {
            mDoubleRewardTv.setVisibility(View.VISIBLE);
            mDoubleRewardTv.setText("+" + mRewardCoin + "x2");
        } else {
            mDoubleRewardTv.setVisibility(View.GONE);
        }

        if (mDoubleRewardTipTv != null && mRewardCoin > 0) {
            mDoubleRewardTipTv.setVisibility(View.VISIBLE);
            mDoubleRewardTipTv.setText(context.getString(R.string.double_get_tip, "+" + mRewardCoin + "x2"));
            // The second tip shows only when the doubled amount reaches the minimum coin value
            // from the cached group JSON, for example 50 doubled to 100 against a minimum of 100;
            // below it, the tip keeps its layout visibility.
            if(mRewardCoin * 2 >= ServerEntityUtil.minCoin(PreferenceHelper.getCacheJSONByGroup())){
                mDoubleRewardTipTv2.setVisibility(View.VISIBLE);
            }
        } else {
            mDoubleRewardTipTv2.setVisibility(View.GONE);
            mDoubleRewardTipTv.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(mDesc)) {
            mRewardDescTv.setVisibility(View.GONE);
        } else {
            mRewardDescTv.setVisibility(View.VISIBLE);
            mRewardDescTv.setText(mDesc);
        }

        if (mTitleTv != null) {
            if (TextUtils.isEmpty(mTitle)) {
                mTitleTv.setVisibility(View.GONE);
            } else {
                mTitleTv.setVisibility(View.VISIBLE);
                mTitleTv.setText(mTitle);
            }
        }

        // The ready event is tracked only when the video option is actually shown.
        if (RewardAdHelper.isLoaded() && mShowRewardVideoBtn) {
            mVideoFillView.setVisibility(View.VISIBLE);
            if(!eventOff){
                EventKit.getInstance().trackEvent(eventPrefix + EventConstant.lottery_video_ready);  //有激励视频时
            }
        } else {
            mVideoFillView.setVisibility(View.GONE);
        }

    }

    public void setEventPrefix(String prefix){
        this.eventPrefix = prefix;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_get:
                // Closing takes no reward but still broadcasts the coin change.
                dismiss();
                updateCoin();
                if(!eventOff){
                    EventKit.getInstance().trackEvent(eventPrefix + EventConstant.lottery_onwin_close);  //点击关闭时
                }
                break;
            case R.id.coin_tips_ll:
            case R.id.question:
                startActivity(new Intent(getContext(), CoinHelpActivityNotList.class));
                break;
            case R.id.get_reward:
                if (mIsSettlement) {
                    Settlement.income(mRewardCoin, false, mRewardSource);
                }

                updateCoin();

                if (mIsSettlement) {
                    // Counts takes without a video; when the count reaches the user's threshold an
                    // interstitial shows and the count resets, otherwise the count goes up by one.
                    // With threshold 2, counts 0 and 1 are incremented and count 2 shows the ad,
                    // so every third take shows it.
                    if (CountUtil.getInstance().get_lottery_show_interstitial_not_play_video_times() >= PreferenceHelper.getUser().getLotteryShowInterstitialNotPlayVideoTimes()) {
                        MediationInterstitialAdUtil.getInstance().show();
                        CountUtil.getInstance().clear_lottery_show_interstitial_not_play_video_times();
                        VLogerUtil.d("lottery_show_interstitial_not_play_video_times clear ");
                        if(!eventOff){
                            EventKit.getInstance().trackEvent(eventPrefix + EventConstant.lottery_onwin_get_coin_showad);  //主动不看广告时
                        }
                    }
                    else{
                        VLogerUtil.d("lottery_show_interstitial_not_play_video_times: " + CountUtil.getInstance().get_lottery_show_interstitial_not_play_video_times());
                        CountUtil.getInstance().incr_lottery_show_interstitial_not_play_video_times();
                        if(!eventOff) {
                            EventKit.getInstance().trackEvent(eventPrefix + EventConstant.lottery_onwin_get_coin_notshowad);
                        }
                    }
                }

                dismiss();

                break;

            case R.id.get_reward_double:
                rewardCoinDouble();
                break;
        }
    }

    /**
     * Sends through the application context rather than the fragment's, so receivers registered
     * for MAIN_COIN_CHANGE refresh the balance.
     */
    public void updateCoin(){
        Intent intent = new Intent(IntentFilterAction.MAIN_COIN_CHANGE);
        LocalBroadcastManager.getInstance(App.getInstance()).sendBroadcast(intent);
    }

    public void rewardCoinDouble() {
        if(!eventOff){
            EventKit.getInstance().trackEvent(eventPrefix +EventConstant.lottery_onwin_rewardad_start);
        }
        RewardAdHelper.showRewardAd(getActivity(), new VPNRewardedAdCallback() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem, long coin) {
                if(!eventOff){
                    EventKit.getInstance().trackEvent(eventPrefix +EventConstant.lottery_onwin_rewardad_success);
                }
                // Passes the base amount with the double flag set to true, not a doubled amount.
                Settlement.income(mRewardCoin, true, mRewardSource);
                CoinDialogFragment coinDialogFragment = new CoinDialogFragment();
                String amountTextSecond =  "+" + mRewardCoin + "x2" + " " + getString(R.string.coin);
                // Coin 0 hides the coin lines, false hides the video option, and the second false
                // keeps the follow-up from crediting again; with 50 the description reads "+50x2"
                // and the coin string.
                coinDialogFragment.setRewardCoin(0, getString(R.string.rewarded_success), amountTextSecond, false, false, mRewardSource);
                // The follow-up is shown before this dialog dismisses, while this fragment is
                // still attached for getString and getParentFragmentManager.
                coinDialogFragment.show(getParentFragmentManager(), "");
                dismiss();
            }
        }, null);
    }
}
