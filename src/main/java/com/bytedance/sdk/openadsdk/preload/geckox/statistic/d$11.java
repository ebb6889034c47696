/*
 * A subclass of b.b.a with no fields, returned by d.f().
 */
package com.bytedance.sdk.openadsdk.preload.geckox.statistic;

public final class d$11 extends com.bytedance.sdk.openadsdk.preload.b.b.a {

    public d$11() {
    }
}
