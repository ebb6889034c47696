/*
 * Parses a JSON traffic snapshot and turns it into a Traffic record stamped with a fresh random id
 * and the current time. It saves that record, logs the save result, then triggers the traffic
 * upload.
 */
package dev.unlock.billing.utils;

import com.github.shadowsocks.bg.TrafficStatsRuningBean;
import com.google.gson.Gson;

import dev.unlock.billing.table.Traffic;

import java.io.Serializable;
import java.util.UUID;

/**
 * 这里是添加信息
 */

public class TrafficStatsUtil implements Serializable {

    public void save(String json) {
        TrafficStatsRuningBean statsRuningBean = new Gson().fromJson(json, TrafficStatsRuningBean.class);

        Traffic traffic = new Traffic();
        traffic.setHashid(UUID.randomUUID().toString());
        traffic.setItime(System.currentTimeMillis());
        traffic.setTxRate(statsRuningBean.getTxRate());
        traffic.setRxRate(statsRuningBean.getRxRate());
        traffic.setConnectId(statsRuningBean.getConnectId());
        traffic.setTxTotal(statsRuningBean.getTxTotal());
        traffic.setRxTotal(statsRuningBean.getRxTotal());
        // Elapsed connection time in milliseconds. Example: a start time 90000 ms before now gives
        // 90000.
        long connecttime = System.currentTimeMillis() - statsRuningBean.getConnectStartTime();
        traffic.setConnectTime(connecttime);
        traffic.setIp(statsRuningBean.getIp());
        traffic.setCountry(statsRuningBean.getCountry());
        VLogerUtil.d("trafficSave:" + traffic.save() + ",connectTime:" + connecttime);
        // Runs after the save whatever save returned; that result is only logged.
        SkuRequestAPI.trafficPost();
    }
}
