// Stand-in for part of an ad SDK's internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.openadsdk.l;

/** The cache manager: told of the installed cache and its record, which nothing reads back from it. */
public class f_2 {
    private static final f_2 INSTANCE = new f_2();

    public static f_2 a() {
        return INSTANCE;
    }

    public void a(com.bytedance.sdk.openadsdk.l.a.c cache) {
    }

    public void a(com.bytedance.sdk.openadsdk.l.b.c db) {
    }
}
