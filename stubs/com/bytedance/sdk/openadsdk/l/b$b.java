// Stand-in for part of an ad SDK's internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.openadsdk.l;

/** Told when a proxied request is done. */
public interface b$b {
    void a(b_2 request);
}
