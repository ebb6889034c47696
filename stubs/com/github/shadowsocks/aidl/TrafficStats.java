// Stand-in for the VPN core (a device-level service, not rebuilt). Byte rates (per second) and totals of the running connection.
package com.github.shadowsocks.aidl;

public class TrafficStats {
    private final long txRate;
    private final long rxRate;
    private final long txTotal;
    private final long rxTotal;

    public TrafficStats(long txRate, long rxRate, long txTotal, long rxTotal) {
        this.txRate = txRate;
        this.rxRate = rxRate;
        this.txTotal = txTotal;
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
}
