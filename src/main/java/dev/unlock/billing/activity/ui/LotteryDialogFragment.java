/*
 * Shows a bottom-anchored, full-width lottery dialog whose prize list comes from
 * LotteryRecyclerViewAutoData. Closing checks whether the user's coins cover the upgrade cost of
 * the chosen channel. If they do, the dialog closes at once; otherwise a MsgDialogFragment warns
 * of low coins and an automatic disconnect, and only its cancel button closes the lottery. Each
 * call to dismiss goes through the override, which counts closes and shows an interstitial once
 * the count reaches the user's threshold.
 */
package dev.unlock.billing.activity.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.free.unblock.proxy.mimovpn.R;

import dev.unlock.billing.AppRuningStore;
import dev.unlock.billing.activity.ui.lottery.LotteryRecyclerViewAutoData;
import dev.unlock.billing.ad.MediationInterstitialAdUtil;
import dev.unlock.billing.constant.EventConstant;
import dev.unlock.billing.constant.EventKit;
import dev.unlock.billing.inter.DialogCallback;
import dev.unlock.billing.settlement.Settlement;
import dev.unlock.billing.utils.CountUtil;
import dev.unlock.billing.utils.PreferenceHelper;
import dev.unlock.billing.utils.VLogerUtil;

public class LotteryDialogFragment extends DialogFragment implements View.OnClickListener{

    /**
     * Must be set before the dialog is created, because onCreateDialog hands it to the prize list.
     */
    public String mEventPrefix;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_lottery, null);
        LotteryRecyclerViewAutoData lottery = view.findViewById(R.id.lrv_get_prize);
        lottery.setEventPrefix(mEventPrefix);
        lottery.autodata(getParentFragmentManager());

        view.findViewById(R.id.close_get).setOnClickListener(this);
        builder.setView(view);
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart, when the dialog window exists, to anchor it to the bottom edge at full
        // width.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void setEventPrefix(String prefix){
        this.mEventPrefix = prefix;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_get:
                // Enough coins closes at once: with 300 coins and an upgrade cost of 200 the
                // warning is skipped.
                if(PreferenceHelper.getUserCoin() >= Settlement.upgradeNeedCoin(AppRuningStore.getChosenChannel().coin)){
                    dismiss();
                    return;
                }

                MsgDialogFragment msgDialogFragment = new MsgDialogFragment();
                String title = getString(R.string.coin_is_low);
                String msg = getString(R.string.automatically_disconnected);
                // OK only tracks and leaves the lottery open so the user keeps earning; cancel
                // tracks and then closes the lottery through the counting dismiss.
                msgDialogFragment.setContent(title, msg, new DialogCallback() {
                    @Override
                    public void onOk() {
                        EventKit.getInstance().trackEvent(EventConstant.connect_close_lottery_keep_making_coin);
                    }

                    @Override
                    public void onCancel() {
                        EventKit.getInstance().trackEvent(EventConstant.connect_close_lottery_continue_close);
                        dismiss();
                    }
                });
                msgDialogFragment.setCancelBtn(getString(R.string.continue_close));
                msgDialogFragment.setOkBtn(getString(R.string.keep_making_coin));
                msgDialogFragment.show(getParentFragmentManager(), "");
                break;
        }
    }


    @Override
    public void dismiss() {
        // The dialog is dismissed first; the counter then decides whether an interstitial follows.
        super.dismiss();

        // Same counting rule as the coin dialog, with its own counter and threshold: an
        // interstitial shows and the count resets once it reaches the threshold, otherwise it goes
        // up by one.
        if (CountUtil.getInstance().get_lottery_show_interstitial_continue_close() >= PreferenceHelper.getUser().getLotteryShowInterstitialContinueClose()) {
            MediationInterstitialAdUtil.getInstance().show();
            CountUtil.getInstance().clear_lottery_show_interstitial_continue_close();
            VLogerUtil.d("lottery_show_interstitial_continue_close clear ");
            EventKit.getInstance().trackEvent(EventConstant.connect_lottery_close_showad);//关闭大转盘,且展示插屏广告
        }
        else{
            VLogerUtil.d("lottery_show_interstitial_continue_close: " + CountUtil.getInstance().get_lottery_show_interstitial_continue_close());
            CountUtil.getInstance().incr_lottery_show_interstitial_continue_close();
            EventKit.getInstance().trackEvent(EventConstant.connect_close_lottery);//关闭大转盘,但是未展示插屏广告
        }
    }
}
