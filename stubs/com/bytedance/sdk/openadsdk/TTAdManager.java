// Stand-in for the Pangle ad SDK public API (ad services are not rebuilt): init succeeds, loads succeed
// at once on the main thread, showing reports show then close.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
