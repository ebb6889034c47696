// Stand-in for part of an ad SDK's internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.openadsdk.preload.b.b;

/** Base of the preload statistics factories. */
public abstract class a {
}
