// Stand-in for the Google Mobile Ads SDK (ad services are not rebuilt): loads succeed at once on the
// main thread; showing reports shown, impression, reward, dismissed.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** What the stand-in ads share: the main thread they answer on and the full-screen show sequence. */
public class StandIn {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    public FullScreenContentCallback fullScreenContentCallback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void showFullScreen(Runnable reward) {
        MAIN.post(() -> {
            FullScreenContentCallback cb = fullScreenContentCallback;
            if (cb != null) {
                cb.onAdShowedFullScreenContent();
                cb.onAdImpression();
            }
            if (reward != null) reward.run();
            if (cb != null) cb.onAdDismissedFullScreenContent();
        });
    }
}
