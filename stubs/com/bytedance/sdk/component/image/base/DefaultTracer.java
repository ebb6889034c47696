// Stand-in for part of an ad SDK's image internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.component.image.base;

import com.bytedance.sdk.component.image.ImageTracer;

/** The tracer used when none is configured: traces nothing. */
public class DefaultTracer implements ImageTracer {
    private static final DefaultTracer INSTANCE = new DefaultTracer();

    public static ImageTracer get() {
        return INSTANCE;
    }
}
