// Stand-in for the Pangle ad SDK public API (ad services are not rebuilt): init succeeds, loads succeed
// at once on the main thread, showing reports show then close.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/** A rendered native ad: a plain labelled view. */
public class TTNativeExpressAd {
    private final TextView view;

    TTNativeExpressAd(Context context, String codeId) {
        view = new TextView(context);
        view.setText("Ad " + codeId);
        view.setBackgroundColor(Color.LTGRAY);
    }

    public View getExpressAdView() {
        return view;
    }
}
