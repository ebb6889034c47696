/*
 * Exercises the server list screen against a local backend: listing and latency measuring,
 * reporting when every latency test fails, and which picks a user may make by coin balance, VIP
 * state, a group's min flag or a VIP-only server. Every test starts from a screen built from the
 * cached list, and tearDown stops the backend. Picks call the adapter's select callback directly,
 * so the outcome is read from the activity's result, the stored chosen channel or the next started
 * activity.
 */
package com.belsalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.free.unblock.proxy.mimovpn.R;
import com.google.gson.JsonArray;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import backend.Backend;
import dev.unlock.billing.App;
import dev.unlock.billing.AppRuningStore;
import dev.unlock.billing.TestEnv;
import dev.unlock.billing.activity.SkuBillingActivity;
import dev.unlock.billing.constant.EventConstant;
import dev.unlock.billing.networktest.NetworkTestRecord;
import dev.unlock.billing.table.Event;
import dev.unlock.billing.ui.ChannelItem;
import dev.unlock.billing.utils.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class ServerlistActivityTest {
    Backend backend;
    ServerlistActivity list;

    @Before
    public void setUp() throws Exception {
        backend = TestEnv.backendWithList();
        list = Robolectric.buildActivity(ServerlistActivity.class).setup().get();
        // The screen's latency test runs on real threads. A pick of a server it has not yet
        // measured falls back to the default one, so every test starts once it has answered.
        TestEnv.await(() -> NetworkTestRecord.getMs(backend.base) < 99998);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Searches a fresh parse of the cache, so channels added by a refresh are found; null when no
     * hashid matches.
     */
    ChannelItem channel(String hashid) {
        for (com.belsalix.entity.ServerEntity g : PreferenceHelper.getCacheJSONByGroup())
            for (ChannelItem c : g.getGroupItemList()) if (c.hashid.equals(hashid)) return c;
        return null;
    }

    @Test
    public void listsTheCacheAndMeasuresLatency() {
        RecyclerView view = list.findViewById(R.id.recyclerView);
        assertTrue(view.getAdapter().getItemCount() >= 3 + 4);
        // A second measuring run is started by hand, and the wait repeats the setUp condition
        // before the first row is clicked.
        NetworkTestRecord.testServer(PreferenceHelper.getCacheJSONByGroup(), true);
        TestEnv.await(() -> NetworkTestRecord.getMs(backend.base) < 99998);
        view.getChildAt(0).performClick();
        assertEquals("e7d532b21d8c6e", PreferenceHelper.getChosenChannel());
    }

    @Test
    public void failedLatencyTestsAreReportedAsAllFailed() {
        // With the backend stopped every probe fails; the test waits for the all-failed event
        // among events not yet uploaded, then expects 99999 recorded for the backend address.
        backend.stop();
        NetworkTestRecord.testServer(PreferenceHelper.getCacheJSONByGroup(), true);
        TestEnv.await(() -> new Event().getNoUploadList().stream().anyMatch(e -> EventConstant.test_server_all_fail.equals(e.getEvent())));
        assertEquals(99999, NetworkTestRecord.getMs(backend.base));
    }

    @Test
    public void affordableChoiceIsReturnedAsChange() {
        // A balance of 1000 covers this server, so the pick returns RESULT_OK with isChange true
        // and is stored as the chosen channel.
        PreferenceHelper.setUserCoin(1000);
        list.mAdapter.onSelectServerItem.onSelect(channel("fast-jp-1"));
        ShadowActivity shadow = shadowOf(list);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().getBooleanExtra("isChange", false));
        assertEquals("fast-jp-1", PreferenceHelper.getChosenChannel());
    }

    @Test
    public void vipUserGetsAnyServerWhateverTheCoins() throws Exception {
        // Only vipendtime is set, one day past now in seconds; the low balance of 120 shows that
        // coins are not checked for a VIP user.
        PreferenceHelper.updateUserSetting(new JSONObject().put("user", new JSONObject().put("vipendtime", System.currentTimeMillis() / 1000 + 86400)));
        PreferenceHelper.setUserCoin(120);
        list.mAdapter.onSelectServerItem.onSelect(channel("vip-de-1"));
        assertEquals("vip-de-1", AppRuningStore.getChosenChannel().hashid);
    }

    /** Refreshes in the 3000-coin group, with its min flag as given, and picks it with 100 coins. */
    int pickRefreshedPaidServer(boolean isMin) {
        // The min flag is set on the last group in the array, where the newly added paid group is
        // expected to be; updateServer then reloads, and the wait lasts until the new channel is
        // in the cache.
        TestEnv.addPaidGroup(backend);
        JsonArray groups = backend.data.getAsJsonArray("serverGroup");
        groups.get(groups.size() - 1).getAsJsonObject().addProperty("isMin", isMin);
        PreferenceHelper.setUserCoin(100);
        list.updateServer();
        TestEnv.await(() -> channel("new-fr-1") != null);
        list.mAdapter.onSelectServerItem.onSelect(channel("new-fr-1"));
        return shadowOf(list).getResultCode();
    }

    @Test
    public void refreshedGroupKeepsTheCoinCheck() {
        // With the min flag off, 100 coins fall short of the group's 3000, so the pick is refused
        // with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, pickRefreshedPaidServer(false));
    }

    @Test
    public void minGroupIsOpenWhateverTheCoins() {
        // The same 100 coins pass once the group is marked min.
        assertEquals(Activity.RESULT_OK, pickRefreshedPaidServer(true));
    }

    @Test
    public void vipOnlyServerOpensThePurchaseScreen() {
        // A large balance does not buy a VIP-only server for a non-VIP user; the pick opens the
        // purchase screen instead.
        PreferenceHelper.setUserCoin(100000);
        list.mAdapter.onSelectServerItem.onSelect(channel("vip-de-1"));
        Intent next = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(SkuBillingActivity.class.getName(), next.getComponent().getClassName());
    }
}
