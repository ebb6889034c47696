// Stand-in for part of an ad SDK's internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.openadsdk.preload.geckox;

import android.content.Context;

/** The preload configuration: the context it runs in. */
public class b_2 {
    private final Context context;

    public b_2(Context context) {
        this.context = context;
    }

    public Context a() {
        return context;
    }
}
