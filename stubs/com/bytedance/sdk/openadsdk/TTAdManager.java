// Stand-in for the Pangle ad SDK public API (ad services are not rebuilt): init succeeds, loads succeed
// at once on the main thread, showing reports show then close.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public final TTAdConfig config;

    TTAdManager(TTAdConfig config) {
        this.config = config;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
