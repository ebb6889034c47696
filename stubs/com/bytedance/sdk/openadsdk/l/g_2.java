// Stand-in for part of an ad SDK's internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.openadsdk.l;

import java.util.concurrent.atomic.AtomicLong;

/** The proxy server task built by g$a: its totals of cache and network bytes, its record. */
public class g_2 {
    public final AtomicLong c_3 = new AtomicLong();
    public final AtomicLong d_3 = new AtomicLong();
    public final g$a builder;

    public g_2(g$a builder) {
        this.builder = builder;
    }

    public static com.bytedance.sdk.openadsdk.l.b.c a(g_2 task) {
        return task.builder.b;
    }

    /** The key of the content this task serves. */
    public String g() {
        return "proxy:" + builder.d.getLocalPort();
    }
}
