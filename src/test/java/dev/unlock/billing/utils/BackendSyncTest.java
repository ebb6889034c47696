package dev.unlock.billing.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        JsonObject user = backend.data.getAsJsonObject("user");
        user.addProperty("coin_init", 4321);
        user.addProperty("vipendtime", System.currentTimeMillis() / 1000 + 86400);
        SkuRequestAPI.querySkuList();
        TestEnv.await(SkuRequestAPI::isSkuGot);
        assertEquals(3, PreferenceHelper.getCacheJSONByGroup().size());
        assertEquals(2, PreferenceHelper.getCacheJSONByGroup().get(1).getGroupItemList().size());
        assertEquals("vip_week_trial", SkuRequestAPI.payTrySku);
        assertEquals("local-rewarded-1", SkuRequestAPI.adEntity.getRewarded1());
        assertEquals("$9.99", BillingHelper.getItem("vip_month").getPrice());
        assertEquals(backend.baseUrl(), App.getInstance().getAppRuningStore().getBaseServerList());
        assertEquals(4321, PreferenceHelper.getUser().getCoinInit());
        assertTrue(App.getInstance().isVip());
    }

    @Test
    public void pendingRowsAreSentAndClearedOnCodeOne() {
        Settlement.income(50, false, RewardSource.LOTTERY);
        SkuRequestAPI.settlementPost();
        EventKit.getInstance().trackMyEvent("unit_event", "");
        Traffic t = new Traffic();
        t.setHashid("t1");
        t.save();
        SkuRequestAPI.trafficPost();
        TestEnv.await(() -> new CoinReward().getNoUploadList().isEmpty() && new Traffic().getNoUploadList().isEmpty());
        TestEnv.await(() -> new Event().getNoUploadList().stream().noneMatch(e -> e.getEvent().equals("unit_event")));
        assertEquals(1, backend.ledger.size());
        assertTrue(backend.events.toString().contains("unit_event"));
        assertEquals(1, backend.traffic.size());
    }

    @Test
    public void failedBackendLeavesRowsPending() {
        backend.failing = true;
        Settlement.pay(30, false);
        EventKit.getInstance().trackMyEvent("unit_event", "");
        long start = System.currentTimeMillis();
        TestEnv.await(() -> System.currentTimeMillis() - start > 1500);
        assertFalse(new CoinReward().getNoUploadList().isEmpty());
        assertFalse(new Event().getNoUploadList().isEmpty());
    }
}
