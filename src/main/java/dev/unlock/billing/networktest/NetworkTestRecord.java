/*
 * Stores per-server latency results in preferences as JSON, reads them back, and starts probes of
 * every listed server. save writes a TestRecord under getKey(ip) and announces the change through
 * update. getMs returns the stored time only while the record is under an hour old. testServer
 * limits automatic runs to one per five minutes using the last_test_server timestamp, collapses
 * duplicate server addresses, and queues one NetworkTestTaskPool.TestTask per address; each task
 * calls save when its probe finishes.
 */
package dev.unlock.billing.networktest;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.belsalix.entity.ServerEntity;

import dev.unlock.billing.App;
import dev.unlock.billing.ui.ChannelItem;
import dev.unlock.billing.utils.IntentFilterAction;
import dev.unlock.billing.utils.PreferenceHelper;
import dev.unlock.billing.utils.VLogerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

abstract public class NetworkTestRecord {

    static public String last_test_server = "last_test_server";// 上次测试服务器的时间
    static public void save(String ip, long ms) {
        TestRecord testRecord = new TestRecord();
        testRecord.ip = ip;
        testRecord.ms = ms;
        // The stamp lets getMs reject records older than an hour.
        testRecord.testTime = System.currentTimeMillis();
        Gson gson = new Gson();
        String json = gson.toJson(testRecord);
        PreferenceHelper.putString(getKey(ip), json);
        update(ip);
    }

    /**
     * Returns 99998 when no record is stored, the record is at least an hour old, or the JSON
     * fails to parse. For example, a record saved two hours ago gives 99998. Callers treat both
     * 99998 and the failure mark 99999 as unavailable.
     */
    static public long getMs(String ip) {
        String s = PreferenceHelper.getString(getKey(ip), "");
        if (TextUtils.isEmpty(s)) {
            return 99998;
        }
        try {
            Gson gson = new Gson();
            TestRecord testRecord = gson.fromJson(s, TestRecord.class);
            long subTime = System.currentTimeMillis() - testRecord.testTime;

            // 记录一小时内有效
            if (subTime < 3600000L) {
                // A stored time above 10 is lowered by a random 0–9. For example, 150 comes back
                // as 141 to 150, and 8 comes back as 8. The failure mark 99999 comes back as is.
                long msCustom = 0;
                if (testRecord.ms > 10 && testRecord.ms != 99999) {
                    msCustom = (new Random()).nextInt(10);
                }

                return testRecord.ms - msCustom;
            }
        } catch (Exception e) {

        }

        return 99998;
    }
    /**
     * manual skips the five-minute check. The timestamp is written before any task is queued, so
     * an automatic call within five minutes returns early even while an earlier run is still
     * probing. Using the addresses as HashMap keys means an address listed in several groups is
     * probed once.
     */
    static public void testServer(ArrayList<ServerEntity> arrayList, boolean manual) {
        if (!manual) {
            long last_test_server_time = PreferenceHelper.getLong(last_test_server,0);
            long subTime = System.currentTimeMillis() - last_test_server_time;
            // 五分钟内不重复测试
            if (subTime < 300000L) {
                VLogerUtil.d("testServer not time");
                return;
            }
        }
        PreferenceHelper.putLong(last_test_server, System.currentTimeMillis());
        HashMap<String, String> testUrl = new HashMap<>();
        for (int j = 0; j < arrayList.size(); j++) {
            List<ChannelItem> items = arrayList.get(j).getGroupItemList();
            for (int k = 0; k < items.size(); k++) {
                testUrl.put(items.get(k).server, items.get(k).server);
            }
        }
        for (String s : testUrl.keySet()) {
            // 开启线程测试
            String httpUrl = "http://" + s + "/test.txt";// 测试文件

            NetworkTestTaskPool.TestTask testTask = new NetworkTestTaskPool.TestTask(httpUrl, s);

            // execute registers s in the pool's tracking map before queueing, so the task's own
            // leave() finds its entry.
            NetworkTestTaskPool.getInstance().execute(testTask, s);
        }
    }

    static public String getKey(String ip) {
        return "NetworkTestRecord_" + ip;
    }

    /**
     * Sends a local broadcast carrying the address as the "ip" extra. Only receivers registered
     * through LocalBroadcastManager on the App instance get it.
     */
    static public void update(String ip) {
        Intent intent = new Intent(IntentFilterAction.TEST_SERVER_RECORD_CHANGE);
        intent.putExtra("ip", ip);
        LocalBroadcastManager.getInstance(App.getInstance()).sendBroadcast(intent);
    }
}
