/*
 * Holds process-wide static settings and shared handles: flags, two integer settings, the
 * application context, a cache object, and an l.b.c instance built from the context. Setup goes
 * through a(c, Context). It checks both arguments and saves the application context. It installs
 * the cache only on the first call, then builds the l.b.c instance, attaches an e$1 listener to
 * the cache, and passes the cache and the l.b.c instance to the f_2 and d_2 singletons. The
 * getters read the volatile fields directly, so they return null until setup has run.
 */
package com.bytedance.sdk.openadsdk.l;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bytedance.sdk.openadsdk.l.a.b;
import com.bytedance.sdk.openadsdk.l.a.c;

public abstract class e_2 {

    public static final boolean c_3;

    public static volatile b a;
    public static volatile c b;
    public static volatile boolean d;
    public static volatile boolean e;
    public static volatile boolean f;
    public static volatile int g;
    public static volatile int h;
    public static volatile Integer i;
    public static volatile com.bytedance.sdk.openadsdk.l.b.c j_2;
    @SuppressLint("StaticFieldLeak")
    public static volatile Context k;

    static {
        c_3 = com.bytedance.sdk.component.utils.j.c();
        e = true;
        g = 0;
        h = 3;
    }

    public static com.bytedance.sdk.openadsdk.l.b.c d() {
        return j_2;
    }

    public static Context a() {
        return k;
    }

    public static void a(boolean enabled) {
        e = enabled;
    }

    public static void b(boolean enabled) {
        f = enabled;
    }

    public static void a(int size) {
        g = size;
    }

    public static void a(c cache, Context context) {
        if (cache == null || context == null) {
            throw new IllegalArgumentException("DiskLruCache and Context can't be null !!!");
        }
        // The context is replaced on every call, even when the cache is already installed. The
        // application context is kept rather than the caller's context.
        k = context.getApplicationContext();
        // Only the first cache passed in is kept.
        if (b != null) {
            return;
        }
        // Setup stops if field a is already set while no cache is installed.
        if (a != null) {
            throw new NullPointerException();
        }
        b = cache;
        // The l.b.c instance is built from the caller's context, not from the saved application
        // context.
        j_2 = com.bytedance.sdk.openadsdk.l.b.c.a(context);
        b.a(new e$1());
        // f_2 and d_2 each receive the same cache and l.b.c instance.
        f_2 cacheManager = f_2.a();
        cacheManager.a(cache);
        cacheManager.a(j_2);
        d_2 cacheRegistry = d_2.c();
        cacheRegistry.a(cache);
        cacheRegistry.a(j_2);
    }

    public static c b() {
        return b;
    }

    public static b c() {
        return a;
    }
}
