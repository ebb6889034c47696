/*
 * Serializable record of one traffic interval, filled through setters by TrafficStatsRuning.save()
 * and turned into JSON by Gson from its public fields.
 */
package com.github.shadowsocks.bg;

import java.io.Serializable;

public class TrafficStatsRuningBean implements Serializable {
    /**
     * Rates hold the peak values of the interval and totals hold the counter deltas since the
     * previous record; all are boxed and default to 0.
     */
    public Long txRate = 0L;
    public Long rxRate = 0L;
    public Long txTotal = 0L;
    public Long rxTotal = 0L;
    /**
     * Epoch milliseconds taken from System.currentTimeMillis() when the connection started.
     */
    public Long connectStartTime = 0L;
    public String ip = "";
    public String country = "";
    public String connectId = "";

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Unlike the rate and total setters, this one takes a boxed Long, so a null passed here is
     * stored and would make the getter's return throw when it is read.
     */
    public void setConnectStartTime(Long connectStartTime) {
        this.connectStartTime = connectStartTime;
    }

    public Long getConnectStartTime() {
        return connectStartTime;
    }

    /**
     * Takes a primitive long, so these setters never store null, which the unboxing getters rely
     * on.
     */
    public void setTxRate(long txRate) {
        this.txRate = txRate;
    }

    public void setRxRate(long rxRate) {
        this.rxRate = rxRate;
    }

    public void setTxTotal(long txTotal) {
        this.txTotal = txTotal;
    }

    public void setRxTotal(long rxTotal) {
        this.rxTotal = rxTotal;
    }

    public long getTxRate() {
        return txRate;
    }

    public long getRxRate() {
        return rxRate;
    }

    public long getTxTotal() {
        return txTotal;
    }

    public long getRxTotal() {
        return rxTotal;
    }

    public String getConnectId() {
        return connectId;
    }

    public void setConnectId(String connectId) {
        this.connectId = connectId;
    }
}
