/*
 * LitePal row recording one ad display: whether it showed, when, the ad name and the source. getId
 * exposes the row id that LitePal assigns when the object is saved.
 */
package dev.unlock.billing.table;

import org.litepal.crud.LitePalSupport;

public class AdShowOrder extends LitePalSupport {
    private boolean isShow;
    private long itime;
    private String adname;
    private String source;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public long getItime() {
        return itime;
    }

    public void setItime(long itime) {
        this.itime = itime;
    }

    public String getAdname() {
        return adname;
    }

    public void setAdname(String adname) {
        this.adname = adname;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public long getId() {
        return getBaseObjId();
    }
}
