/*
 * A subclass of b.b.a with no fields, returned by d.h().
 */
package com.bytedance.sdk.openadsdk.preload.geckox.statistic;

public final class d$3 extends com.bytedance.sdk.openadsdk.preload.b.b.a {

    public d$3() {
    }
}
