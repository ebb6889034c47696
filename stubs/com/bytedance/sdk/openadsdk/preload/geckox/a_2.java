// Stand-in for part of an ad SDK's internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.openadsdk.preload.geckox;

import java.util.LinkedHashMap;
import java.util.Map;

/** The registry of statistics factories, one per event class; a later one replaces an earlier. */
public class a_2 {
    public final Map<Class<?>, com.bytedance.sdk.openadsdk.preload.b.b.a> factories = new LinkedHashMap<>();

    public void a(Class<?> eventClass, com.bytedance.sdk.openadsdk.preload.b.b.a factory) {
        factories.put(eventClass, factory);
    }
}
