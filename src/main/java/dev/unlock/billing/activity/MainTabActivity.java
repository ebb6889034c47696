/*
 * Main tabbed screen. onCreate logs an event, tests servers from the cached group JSON, publishes
 * itself in the static activity field and sets up the pager and tabs. It also bumps the start
 * counters and registers two local receivers. One receiver moves the pager to a page given in the
 * intent; the other refreshes the coin text. Both post their work onto the base handler. onDestroy
 * unregisters both receivers and clears the static field.
 */
package dev.unlock.billing.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.melrerix.CoinHelpActivity;
import com.free.unblock.proxy.mimovpn.R;
import com.mobile.model.heart.databinding.ActivityMainBinding;

import dev.unlock.billing.App;
import dev.unlock.billing.activity.ui.main.SectionsPagerAdapter;
import dev.unlock.billing.ad.MediationInterstitialAdUtil;
import dev.unlock.billing.ad.RewardAdHelper;
import dev.unlock.billing.constant.EventConstant;
import dev.unlock.billing.constant.EventKit;
import dev.unlock.billing.networktest.NetworkTestRecord;
import dev.unlock.billing.utils.IntentFilterAction;
import dev.unlock.billing.utils.PreferenceHelper;
import dev.unlock.billing.utils.SkuRequestAPI;
import dev.unlock.billing.utils.VLogerUtil;

public class MainTabActivity extends BaseAppCompatActivity {
    /**
     * getActivity returns null when this is unset, destroyed or finishing.
     */
    public static BaseAppCompatActivity activity;
    public ActivityMainBinding binding;
    public ViewPager viewPager;
    public Handler mHandler = new Handler();

    public static BaseAppCompatActivity getActivity() {
        if (activity == null) {
            return null;
        } else {
            if (activity.isDestroyed() || activity.isFinishing()) {
                return null;
            } else {
                return activity;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventKit.getInstance().trackEvent(EventConstant.connect_oncreate_activity);
        SkuRequestAPI.setUa();
        try{
            // A failing server test is ignored, so the screen still builds.
            NetworkTestRecord.testServer(PreferenceHelper.getCacheJSONByGroup(),false);
        }catch (Exception e){

        }

        VLogerUtil.d("AdmobRewardVideoAdapter","test oncreate");
        activity = this;
        RewardAdHelper.init();

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        MediationInterstitialAdUtil.getInstance().clearShowOrder();
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(this,
                getSupportFragmentManager());
        viewPager = binding.viewPager;
        viewPager.setAdapter(sectionsPagerAdapter);
        binding.tabs.setupWithViewPager(viewPager);
        // AppOpenActivity reads getStartTimes and getStartAppTimes to choose its wait and the
        // trial offer; these increments run on every creation of this screen.
        App.getInstance().incrStartTimes();
//        初始化
        InitUtil.skuRetry();
        App.getInstance().incrStartAppTimes();
        lisViewPager();
        lisCoinChange();
        updateUserCoin();
        initView();
        SkuRequestAPI.settlementPost();
    }

    public void initView() {
        Drawable drawable = getResources().getDrawable(R.drawable.coin_get);
        // setCompoundDrawables uses the bounds as given, so they are fixed at 60×60 px here.
        drawable.setBounds(0, 0, 60, 60);
        binding.userCoin.setCompoundDrawables(drawable,null,null,null);

        binding.userCoinLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), CoinHelpActivity.class));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void updateUserCoin() {
        // Called once on create and again on every coin-change broadcast.
        binding.userCoin.setText(PreferenceHelper.getUserCoin() + "", TextView.BufferType.NORMAL,mHandler);
    }
    public void lisViewPager(){
        LocalBroadcastManager.getInstance(this).registerReceiver(viewPagerReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                post(()->{
                    // Missing extras default to page 0 without animation; e.g. currentItem 2 with
                    // smoothScroll true animates to the third tab.
                    int currentItem = intent.getIntExtra("currentItem",0);
                    boolean smoothScroll = intent.getBooleanExtra("smoothScroll",false);

                    viewPager.setCurrentItem(currentItem,smoothScroll);
                });
            }
        },new IntentFilter(IntentFilterAction.MAIN_VIEWPAGER_CHANGE));
    }

    public void lisCoinChange(){
        LocalBroadcastManager.getInstance(this).registerReceiver(coinChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Posting moves the refresh onto the base handler h rather than doing it inside
                // onReceive.
                post(()->{
                    updateUserCoin();
                });
            }
        },new IntentFilter(IntentFilterAction.MAIN_COIN_CHANGE));
    }

    /** Both are unregistered in onDestroy. */
    public BroadcastReceiver viewPagerReceiver, coinChangeReceiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registrations made on this context in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(viewPagerReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(coinChangeReceiver);
        // Cleared so getActivity returns null after destruction.
        activity=null;
    }

    @Override
    public boolean isHideHomeIcon() {
        return true;
    }
}
