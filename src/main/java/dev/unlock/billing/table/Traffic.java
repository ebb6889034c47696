/*
 * LitePal row for one connection's measurements, holding the connect id, connect time, address,
 * country, transmit and receive rates and totals, a timestamp and a unique hashid. Like Event, it
 * keeps no upload flag. getNoUploadList returns all rows, and setListUploaded deletes each given
 * row by its LitePal id, so the table shrinks as batches are passed to it.
 */
package dev.unlock.billing.table;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class Traffic extends LitePalSupport {
    /**
     * ConnectId
     */
    private String connectId;
    /**
     * 连接所需时间
     */
    private long connectTime;
    /**
     * 连接ip
     */
    private String ip;
    /**
     * 连接国家
     */
    private String country;
    /**
     * 上行吞吐量速度
     * 输出速率，数量
     */
    private long txRate;
    /**
     * 下行吞吐速度
     * 输入速率，量
     */
    private long rxRate;
    /**
     * 上行吞吐量累计
     * 输出总流量，数量
     */
    private long txTotal;
    /**
     * 下行吞吐量累计
     * 输入总流量，量
     */
    private long rxTotal;
    /**
     * 时间戳
     */
    private long itime;

    /**
     * The unique constraint stops two rows with the same hashid from both being saved.
     */
    @Column(defaultValue = "unknown", unique = true)
    private String hashid;

    public String getConnectId() {
        return connectId;
    }

    public void setConnectId(String connectId) {
        this.connectId = connectId;
    }

    public long getConnectTime() {
        return connectTime;
    }

    public void setConnectTime(long connectTime) {
        this.connectTime = connectTime;
    }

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

    public long getItime() {
        return itime;
    }

    public void setItime(long itime) {
        this.itime = itime;
    }

    public long getTxRate() {
        return txRate;
    }

    public void setTxRate(long txRate) {
        this.txRate = txRate;
    }

    public long getRxRate() {
        return rxRate;
    }

    public void setRxRate(long rxRate) {
        this.rxRate = rxRate;
    }

    public long getTxTotal() {
        return txTotal;
    }

    public void setTxTotal(long txTotal) {
        this.txTotal = txTotal;
    }

    public long getRxTotal() {
        return rxTotal;
    }

    public void setRxTotal(long rxTotal) {
        this.rxTotal = rxTotal;
    }


    public String getHashid() {
        return hashid;
    }

    public void setHashid(String hashid) {
        this.hashid = hashid;
    }


    /**
     * Returns the whole table rather than a filtered set, because sent rows are deleted instead of
     * flagged.
     */
    public List<Traffic> getNoUploadList() {
        return LitePal.findAll(Traffic.class);
    }


    /**
     * Each entry is deleted by the id it got when loaded, so entries that were never saved or
     * loaded delete nothing useful.
     */
    public void setListUploaded(List<Traffic> traffics) {
        for (int i = 0; i < traffics.size(); i++) {
            long baseObjId = traffics.get(i).getBaseObjId();
            LitePal.delete(Traffic.class, baseObjId);
        }
    }

}
