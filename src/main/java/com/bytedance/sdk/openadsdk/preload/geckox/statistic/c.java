/*
 * Pairs event classes from the d packages with objects from the factories in d by calling
 * registry.a once per class. Each factory call builds a new object, so no two classes share one.
 * The config reaches two kinds of factory: d.a(config) gets the config itself, and the Context
 * overloads get the result of config.a(). Since d.b(config.a()) compiles against d.b(Context),
 * that result must be a Context.
 */
package com.bytedance.sdk.openadsdk.preload.geckox.statistic;

import com.bytedance.sdk.openadsdk.preload.geckox.a_2;
import com.bytedance.sdk.openadsdk.preload.geckox.b_2;
import com.bytedance.sdk.openadsdk.preload.geckox.d.a.b.b;
import com.bytedance.sdk.openadsdk.preload.geckox.d.b.b.f;
import com.bytedance.sdk.openadsdk.preload.geckox.d.e;

public abstract class c {

  // Registers a statistic factory for each event class.
  public static void a(a_2 registry, b_2 config) {
    // e and d.d get separate objects even though both use d.a(config).
    registry.a(e.class, d.a(config));
    registry.a(com.bytedance.sdk.openadsdk.preload.geckox.d.d.class, d.a(config));
    registry.a(com.bytedance.sdk.openadsdk.preload.geckox.d.a.b.c.class, d.b(config.a()));
    registry.a(b.class, d.a());
    registry.a(com.bytedance.sdk.openadsdk.preload.geckox.d.a.b.d.class, d.b());
    registry.a(com.bytedance.sdk.openadsdk.preload.geckox.d.a.b.a.class, d.c());
    registry.a(com.bytedance.sdk.openadsdk.preload.geckox.d.a.b.e.class, d.f());
    // Here config.a() picks the Context overload, which yields d$4. The d.b(config.a()) calls
    // yield d$5.
    registry.a(com.bytedance.sdk.openadsdk.preload.geckox.d.a.a.b.class, d.a(config.a()));
    registry.a(com.bytedance.sdk.openadsdk.preload.geckox.d.a.a.a.class, d.d());
    registry.a(com.bytedance.sdk.openadsdk.preload.geckox.d.a.a.c.class, d.e());

    // This group mirrors the one above for the classes under d.b. It uses the same factories,
    // except that f takes d.h() and d.b.a.d takes d.g().
    registry.a(com.bytedance.sdk.openadsdk.preload.geckox.d.b.b.c.class, d.b(config.a()));
    registry.a(com.bytedance.sdk.openadsdk.preload.geckox.d.b.b.b.class, d.a());
    registry.a(com.bytedance.sdk.openadsdk.preload.geckox.d.b.b.d.class, d.b());
    registry.a(com.bytedance.sdk.openadsdk.preload.geckox.d.b.b.a.class, d.c());
    registry.a(f.class, d.h());
    registry.a(com.bytedance.sdk.openadsdk.preload.geckox.d.b.a.b.class, d.a(config.a()));
    registry.a(com.bytedance.sdk.openadsdk.preload.geckox.d.b.a.a.class, d.d());
    registry.a(com.bytedance.sdk.openadsdk.preload.geckox.d.b.a.d.class, d.g());
  }
}
