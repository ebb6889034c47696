// Stand-in for part of an ad SDK's network internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.component.adnet.core;

import android.util.Log;

public class Logger {
    public static void error(String format, Object... args) {
        Log.e("adnet", String.format(format, args));
    }

    public static void warn(String format, Object... args) {
        Log.w("adnet", String.format(format, args));
    }
}
