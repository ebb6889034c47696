// Stand-in for part of an ad SDK's internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.openadsdk.l.a;

/** A memory video cache (the alternative to the disk cache c). */
public class b extends a {
}
