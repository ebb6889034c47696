/*
 * LitePal row for a named event with a time, an attribute string and a unique hashid. No upload
 * state is stored: getNoUploadList returns every row, and setListUploaded deletes the given rows
 * by id, so rows leave the table once passed there.
 */
package dev.unlock.billing.table;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class Event extends LitePalSupport {
    @Column(defaultValue = "unknown", unique = true)
    private String hashid;
    private String event;
    private long itime;
    private String attr;

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public long getItime() {
        return itime;
    }

    public void setItime(long itime) {
        this.itime = itime;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getHashid() {
        return hashid;
    }

    public void setHashid(String hashid) {
        this.hashid = hashid;
    }


    public List<Event> getNoUploadList() {
        return LitePal.findAll(Event.class);
    }

    /**
     * Deletes by LitePal row id, so the list must hold objects loaded from the database; it runs
     * one delete per entry.
     */
    public void setListUploaded(List<Event> events) {
        for (int i = 0; i < events.size(); i++) {
            long baseObjId = events.get(i).getBaseObjId();
            LitePal.delete(Event.class, baseObjId);
        }
    }

}
