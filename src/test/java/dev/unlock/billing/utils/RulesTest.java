package dev.unlock.billing.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dev.unlock.billing.App;
import dev.unlock.billing.networktest.NetworkTestRecord;
import dev.unlock.billing.settlement.Settlement;

/** The rules the jobs rest on: level, channel choice, latency records, ledger. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    static JSONObject channel(String hashid, int group, String server, int coin, boolean vip, boolean adBeUse, boolean isDefault) throws Exception {
        return new JSONObject().put("hashid", hashid).put("groupid", group).put("server", server).put("coin", coin)
                .put("isVip", vip).put("adBeUse", adBeUse).put("isDefault", isDefault);
    }

    static void cache() throws Exception {
        JSONArray groups = new JSONArray()
                .put(new JSONObject().put("smallname", "A").put("groupid", 1).put("coin", 0))
                .put(new JSONObject().put("smallname", "B").put("groupid", 2).put("coin", 900))
                .put(new JSONObject().put("smallname", "C").put("groupid", 3).put("coin", 2000));
        JSONArray list = new JSONArray()
                .put(channel("free-slow", 1, "10.0.0.1", 0, false, false, false))
                .put(channel("free-fast", 1, "10.0.0.2", 0, false, false, false))
                .put(channel("paid", 2, "10.0.0.3", 900, false, false, true))
                .put(channel("vip", 3, "10.0.0.4", 2000, true, false, false))
                .put(channel("ad", 2, "10.0.0.5", 0, true, true, false));
        JSONObject all = new JSONObject().put("serverGroup", groups).put("serverList", list);
        PreferenceHelper.cacheJSON(all.toString(), all);
        NetworkTestRecord.save("10.0.0.1", 300);
        NetworkTestRecord.save("10.0.0.2", 40);
        NetworkTestRecord.save("10.0.0.3", 100);
        NetworkTestRecord.save("10.0.0.4", 5);
        NetworkTestRecord.save("10.0.0.5", 1);
    }

    @Test
    public void userLevelFollowsCoinsOverCachedGroups() throws Exception {
        cache();
        PreferenceHelper.setUserCoin(1000);
        assertArrayEquals(new String[]{"A", "B"}, App.getInstance().getUserLevel());
        assertEquals("A - B", App.getInstance().getUserLevelString());
        PreferenceHelper.setUserCoin(100);
        assertEquals("A - A", App.getInstance().getUserLevelString());
    }

    @Test
    public void chosenChannelFollowsCoinsVipAdUnlockAndLatency() throws Exception {
        assertEquals("ec9850784fd8fc976657bc729f077220", SkuRequestAPI.getChosenChannel2().hashid);
        cache();
        PreferenceHelper.setUserCoin(1000);
        // the fast default channel the coins reach wins over faster non-default ones
        assertEquals("paid", SkuRequestAPI._getChosenChannel().hashid);
        PreferenceHelper.setUserCoin(0);
        // without coins: the fastest channel that is neither paid, VIP-only nor an ad unlock
        assertEquals("free-fast", SkuRequestAPI._getChosenChannel().hashid);
        PreferenceHelper.setChosenChannel("free-slow");
        assertEquals("free-slow", SkuRequestAPI._getChosenChannel().hashid);
        PreferenceHelper.setChosenChannel("vip");
        assertEquals("free-fast", SkuRequestAPI._getChosenChannel().hashid);
    }

    @Test
    public void latencyRecordsAreFreshForAnHour() {
        assertEquals(99998, NetworkTestRecord.getMs("10.9.9.9"));
        NetworkTestRecord.save("10.9.9.9", 8);
        assertEquals(8, NetworkTestRecord.getMs("10.9.9.9"));
        PreferenceHelper.putString(NetworkTestRecord.getKey("10.9.9.9"),
                "{\"ip\":\"10.9.9.9\",\"ms\":8,\"testTime\":" + (System.currentTimeMillis() - 3700000L) + "}");
        assertEquals(99998, NetworkTestRecord.getMs("10.9.9.9"));
    }

    @Test
    public void ledgerRowsAndBalanceMoveTogether() {
        PreferenceHelper.setUserCoin(1000);
        Settlement.income(100, true, 1);
        Settlement.pay(300, false);
        assertEquals(900, PreferenceHelper.getUserCoin());
        assertEquals(300, Settlement.todayPaySum());
        assertTrue(Settlement.upgrade(500));
        assertEquals(700, PreferenceHelper.getUserCoin());
        assertFalse(Settlement.upgrade(400));
        assertEquals(3, new dev.unlock.billing.table.CoinReward().getNoUploadList().size());
        assertEquals(1, Settlement.getTodayRewardSourceTimes(1));
    }
}
