/*
 * Keeps two v instances built with the same builder chain: the first with all three durations at
 * 10 seconds, the second with 10, 30 and 30 seconds.
 */
package com.bytedance.sdk.openadsdk.preload.geckox.i;

import com.bytedance.sdk.component.a.b.v;

import java.util.concurrent.TimeUnit;

public class a implements b {
  public v a;
  public v b;

  public a() {
    a =
            new v.a().a(10, TimeUnit.SECONDS)
                    .b(10, TimeUnit.SECONDS)
                    .c(10, TimeUnit.SECONDS)
                    .a();
    // Differs from a only in the second and third durations, which are raised to 30 seconds each.
    b =
            new v.a().a(10, TimeUnit.SECONDS)
                    .b(30, TimeUnit.SECONDS)
                    .c(30, TimeUnit.SECONDS)
                    .a();
  }
}
