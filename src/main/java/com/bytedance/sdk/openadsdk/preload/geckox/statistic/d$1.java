/*
 * Holds the b_2 config in a final field, in the object returned by d.a(b_2).
 */
package com.bytedance.sdk.openadsdk.preload.geckox.statistic;

import com.bytedance.sdk.openadsdk.preload.geckox.b_2;

public final class d$1 extends com.bytedance.sdk.openadsdk.preload.b.b.a {
  public final b_2 a;

  public d$1(b_2 config) {
    this.a = config;
  }
}
