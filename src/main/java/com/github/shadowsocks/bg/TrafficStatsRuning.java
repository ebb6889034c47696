/*
 * Tracks traffic figures for the current connection in static fields and periodically packs them
 * into a JSON record handed off by reflection. start() stamps the connection start time, host and
 * country and zeroes the counters. update() takes each TrafficStats snapshot, keeps the peak tx
 * and rx rates, assigns a random connection id if none is set, and calls save() once more than a
 * minute has passed since the last flush. stop() flushes and resets. Each record reports totals as
 * the difference from the totals captured at the previous flush, so each one covers a single
 * interval.
 */
package com.github.shadowsocks.bg;

import android.text.TextUtils;

import com.github.shadowsocks.aidl.TrafficStats;
import com.github.shadowsocks.preference.DataStore;
import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.util.UUID;

public abstract class TrafficStatsRuning {
    public static TrafficStats sTrafficStats;
    public static long lastUpdateTime = 0;//上次更新流量状态时间戳
    public static long rxRate = 0;
    public static long txRate = 0;
    public static long rxTotalLast = 0;
    public static long txTotalLast = 0;
    public static long connectStartTime = 0;
    public static String connectId = "";
    public static String ip = "";
    public static String country = "";

    /**
     * Keeps the highest rate seen since the last flush; for example, stored rxRate 300 and
     * snapshot 200 keeps 300. The rx check uses <= and the tx check uses <, but both end up
     * holding the maximum.
     */
    public static void update(TrafficStats trafficStats) {
        sTrafficStats = trafficStats;
        if (txRate < trafficStats.getTxRate()) {
            txRate = trafficStats.getTxRate();
        }
        if (rxRate <= trafficStats.getRxRate()) {
            rxRate = trafficStats.getRxRate();
        }
        long now = System.currentTimeMillis();
        // The first snapshot after a reset opens the one-minute window without saving.
        if (lastUpdateTime == 0) {
            lastUpdateTime = now;
        }
        if (TextUtils.isEmpty(connectId)) {
            connectId = UUID.randomUUID().toString();
        }
        // For example, lastUpdateTime 1000 and now 62000 give 61000 > 60000, so a record is
        // written and the window restarts at 62000.
        if (now - lastUpdateTime > 60 * 1000) {
            save();
            lastUpdateTime = now;
        }
    }

    /**
     * save() must run before sTrafficStats is cleared, because it returns early when the snapshot
     * is null; the last totals then become the baseline for the next interval.
     */
    public static void stop() {
        save();
        rxRate = 0;
        txRate = 0;
        if (sTrafficStats != null) {
            rxTotalLast = sTrafficStats.getRxTotal();
            txTotalLast = sTrafficStats.getTxTotal();
        }
        sTrafficStats = null;
        lastUpdateTime = 0;
        connectId = "";
    }

    /**
     * Loads the handler class by name, builds the parameter types from the runtime classes of the
     * arguments (here a single String), and calls its public save method on a new instance made
     * with the no-arg constructor. If the class or method is absent or the call fails, the
     * exception is printed and swallowed.
     */
    public static void saveDB(String statsJson) {
        Object[] args = {statsJson};//方法的参数
        try {
            Class clz = Class.forName("dev.unlock.billing.utils.TrafficStatsUtil");
            Class[] parameterTypes = new Class[args.length];
            int i = 0;//循环遍历，将args里面的值赋值到parameterTypes数组中
            for (i = 0; i < args.length; i++) parameterTypes[i] = args[i].getClass();
            for (i = 0; i < parameterTypes.length; i++)//此处是人为判断基本数据类型为封装类的做一个转换，强制陷入！
                if (parameterTypes[i].equals(Integer.class))
                    parameterTypes[i] = int.class;
            // look up save(), then invoke it on a fresh no-arg instance
            Method method = clz.getMethod("save", parameterTypes);
            method.invoke(clz.newInstance(), args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports deltas rather than raw counters; for example, rxTotal 5000 with rxTotalLast 3000
     * records 2000 and then moves the baseline to 5000.
     */
    public static void save() {
        System.out.println("saveInterval 1");
        if (sTrafficStats == null) return;
        long rxTotal = sTrafficStats.getRxTotal() - rxTotalLast;
        long txTotal = sTrafficStats.getTxTotal() - txTotalLast;
        TrafficStatsRuningBean bean = new TrafficStatsRuningBean();
        bean.setIp(ip);
        bean.setCountry(country);
        bean.setConnectStartTime(connectStartTime);
        bean.setRxRate(rxRate);
        bean.setTxRate(txRate);
        bean.setRxTotal(rxTotal);
        bean.setTxTotal(txTotal);
        bean.setConnectId(connectId);

        Gson gson = new Gson();
        String statsJson = gson.toJson(bean);
        saveDB(statsJson);
        // Rates are zeroed so that the next record holds only the peak from its own interval.
        rxRate = 0;
        txRate = 0;
        rxTotalLast = sTrafficStats.getRxTotal();
        txTotalLast = sTrafficStats.getTxTotal();
    }

    /**
     * The connection id and lastUpdateTime are not touched here; stop() clears them, and update()
     * refills them.
     */
    public static void start() {
        connectStartTime = System.currentTimeMillis();
        ip = DataStore.INSTANCE.getConnectHost();
        country = DataStore.INSTANCE.getConnecCountry();
        rxRate = 0;
        txRate = 0;
        rxTotalLast = 0;
        txTotalLast = 0;
    }
}
