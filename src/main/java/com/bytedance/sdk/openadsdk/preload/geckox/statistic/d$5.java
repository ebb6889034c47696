/*
 * Holds a Context in a final field, for the object that d.b(Context) returns.
 */
package com.bytedance.sdk.openadsdk.preload.geckox.statistic;

import android.content.Context;

public final class d$5 extends com.bytedance.sdk.openadsdk.preload.b.b.a {
    public final Context a;

    public d$5(Context context) {
        this.a = context;
    }
}
