// Stand-in for part of an ad SDK's image internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.component.image.cache.store.local;

import android.util.LruCache;

import com.bytedance.sdk.component.image.ImageLoader;

public class LoaderFactory {
    /** The configured local store, used as it is. */
    public static ImageLoader create(ImageLoader loader) {
        return loader;
    }

    /** A memory store of at most size downloads. */
    public static ImageLoader create(int size) {
        LruCache<String, byte[]> lru = new LruCache<>(Math.max(1, size));
        return new ImageLoader() {
            @Override
            public byte[] get(String key) {
                return lru.get(key);
            }

            @Override
            public void put(String key, byte[] data) {
                lru.put(key, data);
            }
        };
    }
}
