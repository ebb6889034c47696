// Stand-in for part of an ad SDK's internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.openadsdk.l;

/** The cache registry: holds the installed cache and its record. */
public class d_2 {
    private static final d_2 INSTANCE = new d_2();
    public com.bytedance.sdk.openadsdk.l.a.c cache;
    public com.bytedance.sdk.openadsdk.l.b.c db;

    public static d_2 c() {
        return INSTANCE;
    }

    public void a(com.bytedance.sdk.openadsdk.l.a.c cache) {
        this.cache = cache;
    }

    public void a(com.bytedance.sdk.openadsdk.l.b.c db) {
        this.db = db;
    }
}
