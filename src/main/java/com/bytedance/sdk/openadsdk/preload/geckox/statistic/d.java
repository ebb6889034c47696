/*
 * Static factories that each return a new instance of one d$ subclass, chosen by method name and
 * argument type. For example, a(b_2) yields d$1 holding the config, a(Context) yields d$4, and
 * b(Context) yields d$5. Every call builds a fresh object, and c relies on this to give each
 * registered class its own instance.
 */
package com.bytedance.sdk.openadsdk.preload.geckox.statistic;

import android.content.Context;

import com.bytedance.sdk.openadsdk.preload.geckox.b_2;

public abstract class d {

  public static com.bytedance.sdk.openadsdk.preload.b.b.a a(b_2 config) {
    return new d$1(config);
  }

  public static com.bytedance.sdk.openadsdk.preload.b.b.a a(Context context) {
    return new d$4(context);
  }

  public static com.bytedance.sdk.openadsdk.preload.b.b.a b(Context context) {
    return new d$5(context);
  }

    public static com.bytedance.sdk.openadsdk.preload.b.b.a a() {
        return new d$6();
    }

    public static com.bytedance.sdk.openadsdk.preload.b.b.a b() {
        return new d$7();
    }

    public static com.bytedance.sdk.openadsdk.preload.b.b.a c() {
        return new d$8();
    }

    public static com.bytedance.sdk.openadsdk.preload.b.b.a d() {
        return new d$9();
    }

    public static com.bytedance.sdk.openadsdk.preload.b.b.a e() {
        return new d$10();
    }

    public static com.bytedance.sdk.openadsdk.preload.b.b.a f() {
        return new d$11();
    }

    /**
     * g and h map to d$2 and d$3, not following the numeric order of the other no-argument
     * factories.
     */
    public static com.bytedance.sdk.openadsdk.preload.b.b.a g() {
        return new d$2();
    }

    public static com.bytedance.sdk.openadsdk.preload.b.b.a h() {
        return new d$3();
    }
}
