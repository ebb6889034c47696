// Stand-in for the Pangle ad SDK public API (ad services are not rebuilt): init succeeds, loads succeed
// at once on the main thread, showing reports show then close.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static TTAdManager manager;

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        manager = new TTAdManager();
        MAIN.post(callback::success);
    }

    public static TTAdManager getAdManager() {
        return manager;
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }
}
