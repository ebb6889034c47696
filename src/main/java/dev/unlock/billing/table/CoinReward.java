/*
 * LitePal row for one coin movement, written by Settlement with a hashid, a settle type and an
 * upload flag. getNoUploadList reads the rows still flagged uploadnot, and setListUploaded
 * switches the given rows to uploaded by hashid. Rows are kept after upload, unlike Event and
 * Traffic.
 */
package dev.unlock.billing.table;

import android.content.ContentValues;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class CoinReward extends LitePalSupport {

    /**
     * Values stored in isUpload and used as query arguments by the two methods below.
     */
    public static int uploaded = 1;
    public static int uploadnot = 2;

    public static int settleTypeIncome = 1; //收入
    public static int settleTypePay = 2; //支出

    private int settleType;
    private String uuid;


    /**
     * Because hashid is unique, the database rejects a second row with the same hash.
     */
    @Column(defaultValue = "unknown", unique = true)
    private String hashid;
    private int coin;
    private long itime;
    private boolean isDouble;
    private int isUpload;  // 1:uploaded;2:uploadnot;

    public int getSettleType() {
        return settleType;
    }

    public void setSettleType(int settleType) {
        this.settleType = settleType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getHashid() {
        return hashid;
    }

    public void setHashid(String hashid) {
        this.hashid = hashid;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public long getItime() {
        return itime;
    }

    public void setItime(long itime) {
        this.itime = itime;
    }

    public boolean isDouble() {
        return isDouble;
    }

    public void setDouble(boolean aDouble) {
        isDouble = aDouble;
    }

    public int isUpload() {
        return isUpload;
    }

    public void setUpload(int upload) {
        isUpload = upload;
    }

    /**
     * Does not use the instance's own fields, so any CoinReward object can serve to call it.
     */
    public List<CoinReward> getNoUploadList() {
        return LitePal.where("isUpload=?", "" + uploadnot).find(CoinReward.class);
    }


    /**
     * Matches on hashid rather than row id, so entries only need hashid set; it runs one update
     * statement per entry.
     */
    public void setListUploaded(List<CoinReward> crs) {
        for (int i = 0; i < crs.size(); i++) {
            CoinReward cr = crs.get(i);
            ContentValues cv = new ContentValues();
            cv.put("isUpload", uploaded);
            LitePal.updateAll(CoinReward.class, cv, "hashid = ?", cr.getHashid());
        }
    }

}
