/*
 * A subclass of b.b.a with no fields, returned by d.c().
 */
package com.bytedance.sdk.openadsdk.preload.geckox.statistic;

public final class d$8 extends com.bytedance.sdk.openadsdk.preload.b.b.a {

    public d$8() {
    }
}
