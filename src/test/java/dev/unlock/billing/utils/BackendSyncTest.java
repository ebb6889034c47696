/*
 * Checks the app's exchange with a local Backend. It covers the list query and what gets cached,
 * and uploads of coin, event and traffic rows and when they stop being pending. It also covers
 * encoding of the device model in the query string, events tracked while an upload is running, and
 * rows kept pending when the backend fails. setUp clears skuGot so each test waits for its own
 * query.
 */
package dev.unlock.billing.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;
import dev.unlock.billing.App;
import dev.unlock.billing.BillingHelper;
import dev.unlock.billing.TestEnv;
import dev.unlock.billing.constant.EventKit;
import dev.unlock.billing.constant.RewardSource;
import dev.unlock.billing.settlement.Settlement;
import dev.unlock.billing.table.CoinReward;
import dev.unlock.billing.table.Event;
import dev.unlock.billing.table.Traffic;

@RunWith(RobolectricTestRunner.class)
public class BackendSyncTest {
    Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestEnv.backend();
        SkuRequestAPI.skuGot = false;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void serverListIsCachedAndParsed() {
        // The user block is edited before the query, so the answer carries coin_init 4321 and a
        // VIP end one day ahead in epoch seconds.
        JsonObject user = backend.data.getAsJsonObject("user");
        user.addProperty("coin_init", 4321);
        user.addProperty("vipendtime", System.currentTimeMillis() / 1000 + 86400);
        SkuRequestAPI.querySkuList();
        TestEnv.await(SkuRequestAPI::isSkuGot);
        // Three groups, the second of which holds two channels.
        assertEquals(3, PreferenceHelper.getCacheJSONByGroup().size());
        assertEquals(2, PreferenceHelper.getCacheJSONByGroup().get(1).getGroupItemList().size());
        assertEquals("vip_week_trial", SkuRequestAPI.payTrySku);
        assertEquals("local-rewarded-1", SkuRequestAPI.adEntity.getRewarded1());
        assertEquals("$9.99", BillingHelper.getItem("vip_month").getPrice());
        // The base server list must still be the backend URL that TestEnv.backend set.
        assertEquals(backend.baseUrl(), App.getInstance().getAppRuningStore().getBaseServerList());
        assertEquals(4321, PreferenceHelper.getUser().getCoinInit());
        assertTrue(App.getInstance().isVip());
    }

    @Test
    public void pendingRowsAreSentAndClearedOnCodeOne() {
        // One lottery income, one event and one traffic row are queued and each upload is started.
        // Every pending list must empty, and the backend must then hold exactly one ledger entry
        // and one traffic entry.
        Settlement.income(50, false, RewardSource.LOTTERY);
        SkuRequestAPI.settlementPost();
        EventKit.getInstance().trackMyEvent("unit_event", "");
        Traffic t = new Traffic();
        t.setHashid("t1");
        t.save();
        SkuRequestAPI.trafficPost();
        TestEnv.await(() -> new CoinReward().getNoUploadList().isEmpty() && new Traffic().getNoUploadList().isEmpty());
        // Events are matched by name, since other events may be tracked meanwhile.
        TestEnv.await(() -> new Event().getNoUploadList().stream().noneMatch(e -> e.getEvent().equals("unit_event")));
        assertEquals(1, backend.ledger.size());
        assertTrue(backend.events.toString().contains("unit_event"));
        assertEquals(1, backend.traffic.size());
    }

    @Test
    public void deviceNamesWithSpecialCharactersReachTheBackendWhole() {
        AtomicReference<String> query = new AtomicReference<>();
        // Replaces the alist handler with one that records the raw query and answers 404.
        backend.server.createContext(Backend.PREFIX + "alist", ex -> {
            query.set(ex.getRequestURI().getRawQuery());
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        // The model contains a space, # and &. Splitting the raw query on & finds the whole model
        // only if it arrived percent-encoded.
        ShadowBuild.setModel("Tab #1 & Co");
        // Clearing the cached parameter map makes the query rebuild it with the new model.
        SkuRequestAPI.map = null;
        SkuRequestAPI.querySkuList();
        TestEnv.await(() -> query.get() != null);
        assertTrue(query.get(), Arrays.asList(query.get().split("&")).contains("model=" + Uri.encode("Tab #1 & Co")));
    }

    @Test
    public void eventsTrackedWhileAnUploadIsInFlightWaitForIt() {
        AtomicInteger posts = new AtomicInteger();
        backend.server.createContext(Backend.PREFIX + "event", ex -> {
            // Counts only request bodies that contain burst_1. Each answer is held 500 ms, so
            // later events are tracked while the first upload is still running.
            if (new String(ex.getRequestBody().readAllBytes()).contains("burst_1")) posts.incrementAndGet();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            byte[] ok = "{\"code\":1}".getBytes();
            ex.sendResponseHeaders(200, ok.length);
            ex.getResponseBody().write(ok);
            ex.close();
        });
        // Three events are tracked at least 100 ms apart, inside the first upload's 500 ms hold.
        for (int i = 1; i <= 3; i++) {
            EventKit.getInstance().trackMyEvent("burst_" + i, "");
            long start = System.currentTimeMillis();
            TestEnv.await(() -> System.currentTimeMillis() - start > 100);
        }
        TestEnv.await(() -> new Event().getNoUploadList().stream().noneMatch(e -> e.getEvent().startsWith("burst_")));
        // burst_1 must appear in only one post, so it was not sent again with the later events.
        assertEquals(1, posts.get());
    }

    @Test
    public void failedBackendLeavesRowsPending() {
        // With failing set, uploads do not succeed. After 1.5 s both the pay row and the event
        // must still be pending.
        backend.failing = true;
        Settlement.pay(30, false);
        EventKit.getInstance().trackMyEvent("unit_event", "");
        long start = System.currentTimeMillis();
        TestEnv.await(() -> System.currentTimeMillis() - start > 1500);
        assertFalse(new CoinReward().getNoUploadList().isEmpty());
        assertFalse(new Event().getNoUploadList().isEmpty());
    }
}
