/*
 * Splash screen that decides when and where to leave for the next screen. onCreate registers a
 * local receiver for server-list updates. It then either calls startMain at once (VIP, enough
 * coins, or an early start with SKUs ready) or posts delayedStartMain after the app-open wait
 * time. startMain posts to mHandler, chooses the trial offer or MainTabActivity, and finishes. The
 * receiver and the delayed runnable both skip startMain once setShow has set isShow. Because every
 * path ends in go, the isGo flag lets only the first one open a screen.
 */
package dev.unlock.billing.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.free.unblock.proxy.mimovpn.R;

import dev.unlock.billing.App;
import dev.unlock.billing.BillingHelper;
import dev.unlock.billing.ui.SkuItem;
import dev.unlock.billing.utils.IntentFilterAction;
import dev.unlock.billing.utils.PreferenceHelper;
import dev.unlock.billing.utils.SkuRequestAPI;

import java.util.List;

public class AppOpenActivity extends AppCompatActivity {

    public Handler mHandler;
    public boolean isHandlerDelayFinish = true;
    public BroadcastReceiver serverUpdateBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // isHandlerDelayFinish is initialised true, so a server-list broadcast can call
            // startMain before the posted delay has run out.
            if (isHandlerDelayFinish && !isShow && !isFinishing()) {
                startMain();
            }

        }
    };

    public Runnable delayedStartMain = new Runnable() {
        @Override
        public void run() {
            // The delayed path reloads the cache, marks the delay as finished, and moves on only
            // if setShow was never called.
            checkLoadServer();
            isHandlerDelayFinish = true;
            if (!isShow) {
                startMain();
            }
        }
    };


    /**
     * Set only through setShow; the direct startMain calls in onCreate do not check it.
     */
    public boolean isShow = false;

    public boolean isShow() {
        return isShow;
    }

    public void setShow() {
        isShow = true;
    }

    /**
     * go opens a screen only while this is non-null and false, then sets it true.
     */
    public Boolean isGo=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_open);
        // listen for server list updates, until onDestroy.
        LocalBroadcastManager.getInstance(App.getInstance()).
                registerReceiver(serverUpdateBroadcastReceiver,
                        new IntentFilter(IntentFilterAction.SERVERLIST_UPDAATE));
        // This must be created before any startMain call, because startMain posts its work on it.
        mHandler = new Handler();
        if(App.getInstance().isVip() || App.getInstance().getUserCoin()>= PreferenceHelper.getUser().getCoinExceedSkipAppopenAd()){
            startMain();
        }else {
            long delay = App.getInstance().getAppOpenWaitTime();

            // Early starts skip the wait when SKUs are ready; e.g. with a threshold of 3, start 2
            // goes on at once and start 4 waits the delay in ms.
            if ((App.getInstance().getStartTimes() <= App.getInstance().getStartTimesShowAd()) && SkuRequestAPI.isReady()) {
                startMain();
            } else {
                mHandler.postDelayed(delayedStartMain, delay);
            }
        }

    }

    public void checkLoadServer() {
        // The returned JSON is discarded here; the call is made only for its effect inside
        // PreferenceHelper.
        PreferenceHelper.getCacheJSON();
    }


    public void startMain() {
        checkLoadServer();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean show = false;
                int startAppTimes = App.getInstance().getStartAppTimes();
                // Worked values: 10 gives 10 % 5 == 0, so show; 12 gives no show; 16 passes the >=
                // 15 test; 0 also counts as a multiple of 5.
                if ((startAppTimes % 5 == 0) || startAppTimes >= 15) {
                    show = true;
                }
                if(App.getInstance().isVip() || App.getInstance().getUserCoin()>=PreferenceHelper.getUser().getCoinExceedSkipAppopenAd())
                    show = false;

                if (show) {
                    List<SkuItem> skuList = SkuRequestAPI.skuList;
                    // The trial needs a non-empty SKU list, a non-empty payTrySku, and billing
                    // ready for that SKU; any miss falls back to goHome.
                    if (skuList != null && skuList.size() > 0 && !TextUtils.isEmpty(SkuRequestAPI.payTrySku)) {
                        if (BillingHelper.launchBillingIsReady(SkuRequestAPI.payTrySku)) {
                            // The trial offer goes on to MainTabActivity itself.
                            go(FreeTrailActivity.class);
                        } else {
                            goHome();
                        }
                    } else {
                        goHome();
                    }
                } else {
                    goHome();
                }
                // finish runs after go in every branch, so this screen leaves the back stack.
                finish();
            }
        });
    }

    /**
     * onCreate, the receiver and the delayed runnable can all reach here, through go. isGo makes
     * the next screen (MainTabActivity or the trial offer) open at most once, and removing the
     * callback stops the delayed path firing later.
     */
    public void goHome() {
        go(MainTabActivity.class);
    }

    private void go(Class<?> screen) {
        if (isGo!=null && !isGo){
            mHandler.removeCallbacks(delayedStartMain);
            Intent intent = new Intent(getApplicationContext(), screen);
            // The flag is set because the screen is started from the application context rather
            // than from this activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            isGo=true;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, on the same App instance.
        LocalBroadcastManager.getInstance(App.getInstance()).unregisterReceiver(serverUpdateBroadcastReceiver);
    }
}
