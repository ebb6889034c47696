// Stand-in for LitePal's LitePalSupport (LitePal is not served): a row object saved into its table by
// the org.litepal stand-in.
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {
    private long baseObjId;

    public boolean save() {
        long id = LitePal.insert(this);
        if (id > 0) {
            baseObjId = id;
        }
        return id > 0;
    }

    public long getBaseObjId() {
        return baseObjId;
    }
}
