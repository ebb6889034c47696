/*
 * Declares an interface with no members.
 */
package com.bytedance.sdk.openadsdk.preload.geckox.statistic;

public interface a {
}
