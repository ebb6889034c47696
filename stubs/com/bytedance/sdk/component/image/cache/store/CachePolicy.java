// Stand-in for part of an ad SDK's image internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.component.image.cache.store;

public enum CachePolicy {
    DEFAULT;

    public static CachePolicy getDefault() {
        return DEFAULT;
    }
}
