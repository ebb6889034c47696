// Stand-in for an ad SDK preload event class (not rebuilt): only its class names a statistics factory.
package com.bytedance.sdk.openadsdk.preload.geckox.d.b.a;

/** A preload event. */
public class b {
}
