// Stand-in for part of an ad SDK's internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.openadsdk.l;

/** The cache registry: told of the installed cache and its record, which nothing reads back from it. */
public class d_2 {
    private static final d_2 INSTANCE = new d_2();

    public static d_2 c() {
        return INSTANCE;
    }

    public void a(com.bytedance.sdk.openadsdk.l.a.c cache) {
    }

    public void a(com.bytedance.sdk.openadsdk.l.b.c db) {
    }
}
