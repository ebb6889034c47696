// Stand-in for part of an ad SDK's internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.openadsdk.preload.geckox.h;

import android.util.Log;

/** The default log printer: Android's log, debug for a, error for b. */
public class a implements c {
    @Override
    public void a(String format, Object... args) {
        Log.d("gecko", args.length == 0 ? format : String.format(format, args));
    }

    @Override
    public void a(String tag, String message, Throwable th) {
        Log.d(tag, message, th);
    }

    @Override
    public void b(String tag, String message, Throwable th) {
        Log.e(tag, message, th);
    }
}
