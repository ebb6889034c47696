/*
 * Runs latency probes on two worker threads and reports once no registered probe remains. execute
 * records the address in the static threadNum map, then queues the task. Each TestTask times one
 * HTTP GET, saves half the elapsed time, or 99999 on failure, through NetworkTestRecord.save, then
 * calls leave. The leave that empties the map runs end, which sends one event summarising every
 * cached server's getMs value. Because threadNum is keyed by address, two tasks in flight for the
 * same address share one entry, and the first to leave removes it.
 */
package dev.unlock.billing.networktest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belsalix.entity.ServerEntity;

import dev.unlock.billing.constant.EventConstant;
import dev.unlock.billing.constant.EventKit;
import dev.unlock.billing.ui.ChannelItem;
import dev.unlock.billing.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkTestTaskPool {
    /**
     * Created eagerly. The constructor is public, so other instances can exist, but all of them
     * share the static threadNum map.
     */
    public static NetworkTestTaskPool instance = new NetworkTestTaskPool();

    public static HashMap<String, String> threadNum = new HashMap<>();

    public final ThreadPoolExecutor executor;

    public NetworkTestTaskPool() {
        // At most two probes run at once; the rest wait in the executor's unbounded queue.
        executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(2);
    }

    public static NetworkTestTaskPool getInstance() {
        return instance;
    }

    public void execute(Runnable task, String ip) {
        synchronized (threadNum) {
            threadNum.put(ip, ip);
        }
        executor.execute(task);
    }

    public static class TestTask implements Runnable{
        public String url;
        public String ip;
        public TestTask(String url, String ip) {
            this.url = url;
            this.ip = ip;
        }
        @Override
        public void run() {
            //创建okHttpClient对象
            OkHttpClient mOkHttpClient = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.SECONDS)
                    .build();

            // The clock starts before the request is built, so the elapsed time covers connecting
            // and receiving the response headers. The body is never read because the response is
            // closed at once.
            long start = System.currentTimeMillis();
            Call call = mOkHttpClient.newCall(new Request.Builder().url(url).build());
            try {
                Response response = call.execute();
                response.close();
                if (response.code() == 200) {
                    long end = System.currentTimeMillis();
                    // Saves half the measured time: 300 ms elapsed is stored as 150.
                    NetworkTestRecord.save(ip, (end - start) / 2);
                    leave();
                    return;
                }
            } catch (Exception e) {

            }
            // Any non-200 response or exception records 99999 before the server leaves
            // threadNum, so end() sees it.
            NetworkTestRecord.save(ip, 99999);
            leave();
        }

        /**
         * Leaving threadNum and the emptiness check are one step, so only the last server to
         * finish runs end().
         */
        public void leave() {
            synchronized (threadNum) {
                threadNum.remove(ip);
                if (threadNum.size() == 0) {
                    end();
                }
            }
        }

        /**
         * Runs while leave() still holds the threadNum lock. It rebuilds the server set from the
         * cached groups, not from the list given to testServer, and adds one {ip, cms} object per
         * distinct address. cms comes from getMs, so it may be up to 9 below the stored value. If
         * any cms is neither 99998 nor 99999, the array is sent as test_server; otherwise
         * test_server_all_fail is sent, which also happens for an empty cache. Any exception skips
         * the event silently.
         */
        public void end() {
            try {
                ArrayList<ServerEntity> arrayList = PreferenceHelper.getCacheJSONByGroup();
                HashMap<String, String> test = new HashMap<>();
                for (int j = 0; j < arrayList.size(); j++) {
                    List<ChannelItem> items = arrayList.get(j).getGroupItemList();
                    for (int k = 0; k < items.size(); k++) {
                        test.put(items.get(k).server, items.get(k).server);
                    }
                }
                boolean hasAvliable = false;
                JsonArray itemList = new JsonArray();
                for (String ip : test.keySet()) {
                    long ms = NetworkTestRecord.getMs(ip);
                    JsonObject item = new JsonObject();
                    item.addProperty("ip", ip);
                    item.addProperty("cms", ms);
                    itemList.add(item);

                    if (ms != 99998 && ms != 99999) {
                        // 有可用线路
                        hasAvliable = true;
                    }
                }
                if (hasAvliable) {
                    EventKit.getInstance().trackMyEvent(EventConstant.test_server, itemList.toString());
                } else {
                    EventKit.getInstance().trackMyEvent(EventConstant.test_server_all_fail);
                }
            } catch (Exception e) {

            }
        }
    }
}
