// Stand-in for part of an ad SDK's internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.openadsdk.l.b;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

/** The video cache's record of entries: key to value, one per context's application. */
public class c {
    public final ConcurrentHashMap<String, String> entries = new ConcurrentHashMap<>();

    public static c a(Context context) {
        return new c();
    }

    /** Stores the value for the key, or drops the key when the value is null. */
    public void a(String key, String value) {
        if (value == null) entries.remove(key);
        else entries.put(key, value);
    }
}
