// Stand-in for part of an ad SDK's image internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.component.image;

/** Downloaded image bytes by request key. */
public interface ImageLoader {
    byte[] get(String key);

    void put(String key, byte[] data);
}
