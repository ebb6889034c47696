/*
 * Database row holding a single date string; the unique constraint on sdate allows at most one row
 * per value.
 */
package dev.unlock.billing.table;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class Active extends LitePalSupport {
    @Column(defaultValue = "unknown", unique = true)
    public String sdate;

    public String getSdate() {
        return sdate;
    }

    public void setSdate(String sdate) {
        this.sdate = sdate;
    }
}
