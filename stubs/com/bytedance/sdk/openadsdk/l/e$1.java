// Stand-in for part of an ad SDK's internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.openadsdk.l;

/** Drops the record of every entry the disk cache drops. */
public class e$1 implements com.bytedance.sdk.openadsdk.l.a.c.Listener {
    @Override
    public void a(String key) {
        com.bytedance.sdk.openadsdk.l.b.c db = e_2.d();
        if (db != null) db.a(key, null);
    }
}
