// Stand-in for part of an ad SDK's internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.openadsdk.l;

import java.util.concurrent.atomic.AtomicLong;

/** One proxied request: bytes read from the cache (c_3) and the network (d_3), its monitor, its end. */
public class b_2 {
    public final AtomicLong c_3 = new AtomicLong();
    public final AtomicLong d_3 = new AtomicLong();
    public final Object m = new Object();
    public volatile boolean finished;

    /** Whether the request read its whole content. */
    public boolean d() {
        return finished;
    }
}
