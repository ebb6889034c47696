/*
 * Declares an empty interface, which a in this package implements.
 */
package com.bytedance.sdk.openadsdk.preload.geckox.i;

public interface b {
}
