/*
 * Exercises the ad helpers. It loads and shows a rewarded ad through RewardAdHelper's static state
 * and its callback list, and drops an app-open ad that fails to show. It also checks app-open ads
 * on the splash and on return to the foreground, the interstitial show order, and that VIP users
 * get no ads. The tests that depend on static fields such as rewardedAd, loadRewaredStartTime and
 * lastShowTime reset those fields first, since they outlive a single test.
 */
package dev.unlock.billing.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.rewarded.RewardItem;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import dev.unlock.billing.App;
import dev.unlock.billing.AppOpenManager;
import dev.unlock.billing.TestEnv;
import dev.unlock.billing.activity.AppOpenActivity;
import dev.unlock.billing.activity.MainTabActivity;
import dev.unlock.billing.constant.EventConstant;
import dev.unlock.billing.ad.ttad.TTAdFragment;
import dev.unlock.billing.entity.AdEntity;
import dev.unlock.billing.table.Event;
import dev.unlock.billing.utils.SkuRequestAPI;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void rewardedAdQueuesLoadsAndRewardsOnce() {
        AtomicInteger loaded = new AtomicInteger();
        AtomicInteger earned = new AtomicInteger();
        // The cached ad and load start time are reset, so an earlier test's load does not affect
        // this one.
        RewardAdHelper.rewardedAd = null;
        RewardAdHelper.loadRewaredStartTime = 0;
        VPNRewardedAdLoadCallback cb = new VPNRewardedAdLoadCallback(7) {
            public void onRewardedAdLoaded(long tag) {
                loaded.addAndGet((int) tag);
            }

            public void onRewardedAdFailedToLoad(LoadAdError adError, long tag) {
            }
        };
        // A null callback is accepted. The callback passed in the second call must hear the load
        // with its own tag, so loaded ends at 7.
        RewardAdHelper.createAndLoadRewardedAd(null);
        RewardAdHelper.createAndLoadRewardedAd(cb);
        TestEnv.idle(100);
        assertEquals(7, loaded.get());
        assertTrue(RewardAdHelper.isLoaded());
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // One show must fire the reward callback exactly once.
        RewardAdHelper.showRewardAd(main, new VPNRewardedAdCallback() {
            public void onRewardedAdOpened(long tag) {
            }

            public void onRewardedAdClosed(long tag) {
            }

            public void onUserEarnedReward(RewardItem item, long tag) {
                earned.incrementAndGet();
            }

            public void onRewardedAdFailedToShow(AdError adError, long tag) {
            }
        }, null);
        TestEnv.idle(100);
        assertEquals(1, earned.get());
    }

    @Test
    public void callbackRegisteredFromAFailureHearsTheNextLoad() {
        AtomicInteger loaded = new AtomicInteger();
        VPNRewardedAdLoadCallback retry = new VPNRewardedAdLoadCallback(1) {
            public void onRewardedAdLoaded(long tag) {
                loaded.incrementAndGet();
            }

            public void onRewardedAdFailedToLoad(LoadAdError adError, long tag) {
            }
        };
        RewardAdHelper.rewardedAd = null;
        RewardAdHelper.loadRewaredStartTime = 0;
        // On failure, this callback starts a new load for retry from inside the failure notice.
        // retry must still hear the following success, so loaded ends at 1.
        RewardAdHelper.addVPNRewardedAdLoadCallback(new VPNRewardedAdLoadCallback(2) {
            public void onRewardedAdLoaded(long tag) {
            }

            public void onRewardedAdFailedToLoad(LoadAdError adError, long tag) {
                RewardAdHelper.createAndLoadRewardedAd(retry);
            }
        });
        // Drives the helper's failure path directly with error code 3.
        RewardAdHelper.onRewardedAdFailedToLoad(new LoadAdError(3, "no fill", ""));
        TestEnv.idle(100);
        assertEquals(1, loaded.get());
    }

    @Test
    public void appOpenAdThatFailsToShowIsDropped() {
        AppOpenManager manager = App.getInstance().appOpenManager;
        // lastShowTime is zeroed so no time gap from an earlier show holds this one back.
        AppOpenManager.lastShowTime = 0;
        // This ad reports a show failure at once through the manager's full-screen callback, after
        // which the manager must report no ad available.
        manager.appOpenAd = new AppOpenAd() {
            public void show(Activity activity) {
                fullScreenContentCallback.onAdFailedToShowFullScreenContent(new AdError(1, "expired", ""));
            }
        };
        manager.showAdIfAvailable();
        assertFalse(manager.isAdAvailable());
    }

    @Test
    public void appOpenAdShowsOnTheSplashAndOnReturnToTheForeground() {
        // Starts the process lifecycle provider so foreground and background changes reach the
        // app.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.free.unblock.proxy.mimovpn.lifecycle-process");
        // Bumps the start count before the splash is built.
        App.getInstance().incrStartTimes();
        ActivityController<AppOpenActivity> splash = Robolectric.buildActivity(AppOpenActivity.class).setup();
        TestEnv.idle(500);
        assertTrue(splash.get().isShow());
        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
        splash.pause().stop().destroy();
        // Stopping the only remaining screen puts the app in the background. Resuming it three
        // seconds later is a return to the foreground, which must record a second ad_appopen_show
        // event.
        main.pause().stop();
        TestEnv.idle(3000);
        main.start().resume();
        TestEnv.idle(500);
        assertEquals(2, new Event().getNoUploadList().stream().filter(e -> EventConstant.ad_appopen_show.equals(e.getEvent())).count());
    }

    @Test
    public void interstitialOrderFollowsHistoryAndTtDialogShowsOverMain() {
        MediationInterstitialAdUtil util = MediationInterstitialAdUtil.getInstance();
        // With the list a,b,c and history x,a,b, the expected order starts at c, the entry after
        // history's last one, and has ten entries in all.
        assertEquals(Arrays.asList("c", "a", "b", "c", "a", "b", "c", "a", "b", "c"),
                util.getInterstitialOrder(Arrays.asList("a", "b", "c"), Arrays.asList("x", "a", "b")));
        // An ad config whose interstitial order puts tt_dialog first, so show() must add a
        // TTAdFragment to the tab screen.
        SkuRequestAPI.adEntity = new com.google.gson.Gson().fromJson("{\"interstitial_order\":[\"tt_dialog\",\"admob\"]}", AdEntity.class);
        util.refreshShowOrder();
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        TestEnv.idle(1000);
        util.show();
        TestEnv.idle(500);
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TTAdFragment));
    }

    @Test
    public void vipUsersGetNoBannerOrNativeAd() {
        // Stores a user whose vipendtime is one hour ahead in epoch seconds; init re-reads it so
        // that isVip reports true.
        dev.unlock.billing.utils.PreferenceHelper.putString(dev.unlock.billing.utils.PreferenceHelper.KEY_USER,
                "{\"vipendtime\":" + (System.currentTimeMillis() / 1000 + 3600) + "}");
        dev.unlock.billing.utils.PreferenceHelper.init(App.getInstance());
        assertTrue(App.getInstance().isVip());
        // Cached native, interstitial and TT native ads are cleared, so any ad seen afterwards
        // would have come from a load in this test.
        AdmobNativeUtil.getInstance().mNativeAd = null;
        InterstitialAdUtil.getInstance().mInterstitialAd = null;
        dev.unlock.billing.ad.ttad.TTNativeUtil.getInstance().mTTNativeExpressAd = null;
        AdmobNativeUtil.getInstance().loadAd();
        TestEnv.idle(100);
        assertFalse(AdmobNativeUtil.getInstance().isLoaded());
        InterstitialAdUtil.getInstance().loadInterstitialAd();
        LinearLayout container = new LinearLayout(App.getInstance());
        BannerUtil.getInstance().loadBanner(container, App.getInstance());
        AdmobNativeUtil.getInstance().show(container);
        TestEnv.idle(100);
        assertFalse(InterstitialAdUtil.getInstance().isLoadedInterstitialAd());
        // The shared container must stay empty after both the banner load and the native show.
        assertEquals(0, container.getChildCount());
        assertNull(dev.unlock.billing.ad.ttad.TTNativeUtil.getInstance().getAdView());
    }
}
