/*
 * Drives the tab screen and its side screens under Robolectric against a local Backend whose
 * server list is already loaded. Each test builds MainTabActivity in setUp and acts as a user
 * would, by calling listeners, sending local broadcasts or clicking views. It then runs
 * main-looper time with TestEnv.idle or TestEnv.await before reading view text, stored coins or
 * the next started activity. Coin state lives in PreferenceHelper, so assertions compare against
 * values the test set or read just before. The Backend is stopped in tearDown.
 */
package dev.unlock.billing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.free.unblock.proxy.mimovpn.R;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.melrerix.CoinHelpActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import backend.Backend;
import dev.unlock.billing.App;
import dev.unlock.billing.TestEnv;
import dev.unlock.billing.activity.ui.CoinDialogFragment;
import dev.unlock.billing.activity.ui.MsgDialogFragment;
import dev.unlock.billing.activity.ui.lottery.LotteryRecyclerViewAutoData;
import dev.unlock.billing.activity.ui.main.CoinFragment;
import dev.unlock.billing.activity.ui.main.ConnectedDialogFragment;
import dev.unlock.billing.activity.ui.main.MoreFragment;
import dev.unlock.billing.constant.RewardSource;
import dev.unlock.billing.entity.UserEntity;
import dev.unlock.billing.settlement.Settlement;
import dev.unlock.billing.utils.IntentFilterAction;
import dev.unlock.billing.utils.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {
    /**
     * Serves the app's queries for each test; addPaidGroup changes what it sends next.
     */
    Backend backend;
    MainTabActivity main;

    @Before
    public void setUp() throws Exception {
        // Waits for the app's start-up list query to finish before any screen is built, so the
        // coin page and server screens read a loaded list.
        backend = TestEnv.backendWithList();
        main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // One second of looper time lets the tab screen's posted start-up work run.
        TestEnv.idle(1000);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Finds a pager page by type rather than position: 1 returns the CoinFragment, 2 the
     * MoreFragment, and anything else returns null. A page that has not been created is not in the
     * fragment manager yet, so callers switch the pager and idle first.
     */
    Fragment page(int i) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if ((i == 1 && f instanceof CoinFragment) || (i == 2 && f instanceof MoreFragment)) return f;
        }
        return null;
    }

    @Test
    public void tabSwitchAndCoinRefreshFollowTheirBroadcasts() {
        // The stored coin is set before MAIN_COIN_CHANGE is sent, because the intent carries no
        // amount and the header has to read the new value from PreferenceHelper.
        PreferenceHelper.setUserCoin(1234);
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent(IntentFilterAction.MAIN_COIN_CHANGE));
        // currentItem 2 selects the third tab. Local broadcasts are handled only when the looper
        // runs, hence the idle before the asserts.
        Intent tab = new Intent(IntentFilterAction.MAIN_VIEWPAGER_CHANGE).putExtra("currentItem", 2);
        LocalBroadcastManager.getInstance(main).sendBroadcast(tab);
        TestEnv.idle(1000);
        assertEquals("1234", main.binding.userCoin.getText().toString());
        assertEquals(2, main.viewPager.getCurrentItem());
    }

    @Test
    public void lotteryWinInRangeIsCreditedAndShown() {
        // Switching the pager creates the coin page; before this, page(1) would return null.
        main.viewPager.setCurrentItem(1);
        TestEnv.idle(500);
        CoinFragment coin = (CoinFragment) page(1);
        LotteryRecyclerViewAutoData wheel = coin.binding.lrvGetPrize;
        int before = PreferenceHelper.getUserCoin();
        // Starts a draw as the wheel's listener would. Five seconds of looper time let the spin
        // finish and set adapter.win, which is parsed as a number.
        wheel.adapter.listener.onDrawItem();
        TestEnv.idle(5000);
        UserEntity user = PreferenceHelper.getUser();
        int win = Integer.parseInt(wheel.adapter.win);
        // The win must fall in the user's lottery range, inclusive at both ends.
        assertTrue(win >= user.getCoinLotteryMin() && win <= user.getCoinLotteryMax());
        // Reporting the win opens the wheel's CoinDialogFragment, and its get_reward button
        // credits the coins. For example, with before 2000 and a win of 300, both the store and
        // the header label must read 2300.
        wheel.adapter.listener.onWinPrizeItem(win);
        TestEnv.idle(500);
        CoinDialogFragment dialog = wheel.mCoinDialogFragment;
        dialog.getDialog().findViewById(R.id.get_reward).performClick();
        TestEnv.idle(1500);
        assertEquals(before + win, PreferenceHelper.getUserCoin());
        assertEquals("" + (before + win), main.binding.userCoin.getText().toString());
    }

    @Test
    public void rewardTextsFollowNewSettings() throws Exception {
        main.viewPager.setCurrentItem(1);
        TestEnv.idle(500);
        CoinFragment coin = (CoinFragment) page(1);
        // The label is built from the *_show keys: it becomes +60~90 from min_show 60 and max_show
        // 90, not from coin_watch_video_min 45. The wheel's range becomes +250~650 in the same
        // way.
        PreferenceHelper.updateUserSetting(new JSONObject("{user:{coin_lottery_min_show:250,coin_lottery_max_show:650,coin_watch_video_min:45,coin_watch_video_min_show:60,coin_watch_video_max_show:90}}"));
        TestEnv.idle(500);
        assertEquals("+60~90", coin.binding.watchVideoCoinminmax.getText().toString());
        assertEquals("+250~650", coin.binding.lrvGetPrize.adapter.coinRange);
    }

    @Test
    public void drawsPastTheDailyLimitShowTheLimitDialog() {
        main.viewPager.setCurrentItem(1);
        TestEnv.idle(500);
        LotteryRecyclerViewAutoData wheel = ((CoinFragment) page(1)).binding.lrvGetPrize;
        // The loop runs from 0 through getCoinLotteryMaxTimes() inclusive, recording one lottery
        // income more than the limit; with a limit of 5 that is six entries. The next draw must
        // then open the limit dialog.
        for (int i = 0; i <= PreferenceHelper.getUser().getCoinLotteryMaxTimes(); i++) {
            Settlement.income(1, false, RewardSource.LOTTERY);
        }
        wheel.adapter.listener.onDrawItem();
        TestEnv.idle(500);
        MsgDialogFragment msg = wheel.mMsgDialogFragment;
        assertEquals(main.getString(R.string.limit_reminder), msg.mTitleTv.getText().toString());
    }

    @Test
    public void messageDialogKeepsItsTextsWhenRecreated() {
        // A second activity is used, so recreating it leaves main untouched.
        ActivityController<MainTabActivity> other = Robolectric.buildActivity(MainTabActivity.class).setup();
        MsgDialogFragment msg = new MsgDialogFragment();
        msg.setContent(main.getString(R.string.coin_is_low), main.getString(R.string.automatically_disconnected), null);
        msg.show(other.get().getSupportFragmentManager(), "msg");
        TestEnv.idle(500);
        // recreate destroys and rebuilds the activity, and the fragment manager restores the
        // dialog under the same tag as a new instance. Its title therefore shows that the texts
        // survive without setContent being called again.
        other.recreate();
        TestEnv.idle(500);
        msg = (MsgDialogFragment) other.get().getSupportFragmentManager().findFragmentByTag("msg");
        assertEquals(main.getString(R.string.coin_is_low), msg.mTitleTv.getText().toString());
    }

    @Test
    public void rewardEarnedBehindTheAdStillShowsItsDialog() {
        // This separate activity is paused and stopped before the reward arrives, as when the
        // reward is earned while the ad covers the screen. The dialog must still be added once the
        // looper runs.
        ActivityController<MainTabActivity> other = Robolectric.buildActivity(MainTabActivity.class).setup();
        TestEnv.idle(500);
        CoinFragment coin = (CoinFragment) other.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CoinFragment).findFirst().get();
        other.pause().stop();
        // The page's own getCoinWatchVideoPlayFlag is passed as the tag, so the callback handles
        // this reward as the coin page's video.
        coin.mVPNRewardedAdCallback.onUserEarnedReward(new RewardItem(), coin.getCoinWatchVideoPlayFlag);
        TestEnv.idle(500);
        assertTrue(coin.mCoinDialogFragment.isAdded());
    }

    @Test
    public void screensReleaseTheirReceiversWhenDestroyed() {
        // Reads LocalBroadcastManager's private receiver map. Its size must be the same before a
        // splash and a tab screen are created and after both are destroyed, so each screen must
        // unregister every receiver it registered.
        Map<?, ?> receivers = ReflectionHelpers.getField(LocalBroadcastManager.getInstance(main), "mReceivers");
        int before = receivers.size();
        ActivityController<AppOpenActivity> splash = Robolectric.buildActivity(AppOpenActivity.class).setup();
        ActivityController<MainTabActivity> other = Robolectric.buildActivity(MainTabActivity.class).setup();
        TestEnv.idle(500);
        // Both screens go through pause and stop before destroy, in reverse order of creation.
        other.pause().stop().destroy();
        splash.pause().stop().destroy();
        assertEquals(before, receivers.size());
    }

    @Test
    public void connectedDialogRatesInTheStore() {
        ConnectedDialogFragment dialog = new ConnectedDialogFragment();
        // An empty tag is enough, since the test keeps its own reference to the dialog.
        dialog.show(main.getSupportFragmentManager(), "");
        TestEnv.idle(500);
        dialog.getDialog().findViewById(R.id.rate_us).performClick();
        Intent store = shadowOf(App.getInstance()).getNextStartedActivity();
        // The started intent's data string must equal the store_url resource exactly.
        assertEquals(main.getString(R.string.store_url), store.getDataString());
    }

    @Test
    public void moreTabShowsTheManifestVersionAndRates() throws Exception {
        main.viewPager.setCurrentItem(2);
        TestEnv.idle(500);
        View more = page(2).getView();
        // The expected text is built from the package info's versionName rather than a constant.
        String name = main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName;
        assertEquals("Version:" + name, ((TextView) more.findViewById(R.id.version)).getText().toString());
        more.findViewById(R.id.rate_us).performClick();
        assertEquals(main.getString(R.string.store_url), shadowOf(App.getInstance()).getNextStartedActivity().getDataString());
    }

    @Test
    public void coinHelpListsTheCachedGroups() {
        CoinHelpActivity help = Robolectric.buildActivity(CoinHelpActivity.class).setup().get();
        RecyclerView list = help.findViewById(R.id.recyclerView);
        TestEnv.idle(500);
        // The adapter holds one item more than the three cached groups, so the count minus one is
        // compared with 3.
        assertEquals(3, list.getAdapter().getItemCount() - 1);
    }

    @Test
    public void privacyPolicyLoadsTheBundledPage() {
        PrivacyPolicyActivity page = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        LinearLayout parent = page.findViewById(R.id.webview);
        WebView web = (WebView) parent.getChildAt(0);
        // The WebView is the first child of the webview container and must load the privacy page
        // from the app's assets.
        assertEquals("file:///android_asset/security_privacy.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void otherScreensOpenWithTheirLayouts() {
        ConnectedActivity connected = Robolectric.buildActivity(ConnectedActivity.class).setup().get();
        // After idling, the first star in the rating list is clicked and must open the store page.
        TestEnv.idle(500);
        ((RecyclerView) connected.findViewById(R.id.list_rating_star)).getChildAt(0).performClick();
        assertEquals(main.getString(R.string.store_url), shadowOf(App.getInstance()).getNextStartedActivity().getDataString());
        ViewGroup page = (ViewGroup) connected.findViewById(R.id.layout_rating).getParent();
        // The last child of the rating layout's parent is clicked and must finish the activity.
        page.getChildAt(page.getChildCount() - 1).performClick();
        assertTrue(connected.isFinishing());
        assertNotNull(Robolectric.buildActivity(dev.unlock.billing.TestActivity.class).setup().get().findViewById(R.id.toolbar));
        assertNotNull(Robolectric.buildActivity(TextFontActivity.class).setup().get().findViewById(R.id.toolbar));
        com.cysafen.ServerlistActivity list = Robolectric.buildActivity(com.cysafen.ServerlistActivity.class).setup().get();
        TestEnv.idle(500);
        // The list is opened after setUp's list load, so the adapter is not empty.
        assertTrue(((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        // Adds a fourth group that costs 3000 coins while the user holds only 100, then refreshes
        // and waits until the cache holds four groups.
        TestEnv.addPaidGroup(backend);
        PreferenceHelper.setUserCoin(100);
        list.updateServer();
        TestEnv.await(() -> PreferenceHelper.getCacheJSONByGroup().size() == 4);
        // A channel from the fourth, 3000-coin group must leave the result at RESULT_CANCELED; a
        // channel from the first group must set RESULT_OK.
        list.mAdapter.onSelectServerItem.onSelect(PreferenceHelper.getCacheJSONByGroup().get(3).getGroupItemList().get(0));
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(list).getResultCode());
        list.mAdapter.onSelectServerItem.onSelect(PreferenceHelper.getCacheJSONByGroup().get(0).getGroupItemList().get(0));
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(list).getResultCode());
    }
}
