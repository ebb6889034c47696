/*
 * Base fragment with helpers shared by the main screens. It offers a handler for posting work and
 * view lookup through root, which subclasses must set in onCreateView. configScene loads a banner
 * ad unless the user is VIP. On resume it calls the shared ad-loading and event-posting hooks.
 */
package dev.unlock.billing.activity.ui.main;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.UiThread;
import androidx.fragment.app.Fragment;

import com.free.unblock.proxy.mimovpn.R;

import dev.unlock.billing.App;
import dev.unlock.billing.activity.ui.LotteryDialogFragment;
import dev.unlock.billing.ad.AdLoad;
import dev.unlock.billing.ad.BannerUtil;
import dev.unlock.billing.constant.EventKit;
import dev.unlock.billing.utils.CoinReward;

public class BaseFragment extends Fragment {
    public View root;
    /**
     * Created along with the fragment, so it is bound to the looper of the thread that constructs
     * it. post and postDelayed both run through it.
     */
    public Handler h = new Handler();
    public LotteryDialogFragment mLotteryDialogFragment = new LotteryDialogFragment();

    public BaseFragment(){
    }

    public View findViewById(@IdRes int id) {
        // root is null until a subclass assigns it, so calls made before onCreateView fail.
        return root.findViewById(id);
    }

    public void updateCoin(){
        CoinReward.updateCoinSendBroadcast();
    }

    public void post(Runnable run) {
        h.post(run);
    }

    public void postDelayed(Runnable run, int delay) {
        h.postDelayed(run, delay);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @CallSuper
    @UiThread
    public void configScene() {
        loadBanner();
    }

    @Override
    public void onResume() {
        super.onResume();
        AdLoad.loaded();
        EventKit.eventPost();
    }

    public void loadBanner(){
        // VIP users get no banner, and the ad container is left untouched.
        if (App.getInstance().isVip()) {
            return;
        }
        ViewGroup adContainer = root.findViewById(R.id.ad_container);
        BannerUtil.getInstance().loadBanner(adContainer,
                getActivity());
    }
}
