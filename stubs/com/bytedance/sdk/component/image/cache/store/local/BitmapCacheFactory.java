// Stand-in for part of an ad SDK's image internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.component.image.cache.store.local;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.bytedance.sdk.component.image.BitmapCache;

public class BitmapCacheFactory {
    /** A memory cache of at most size bitmaps. */
    public static BitmapCache create(int size) {
        LruCache<String, Bitmap> lru = new LruCache<>(Math.max(1, size));
        return new BitmapCache() {
            @Override
            public Bitmap get(String key) {
                return lru.get(key);
            }

            @Override
            public void put(String key, Bitmap bitmap) {
                lru.put(key, bitmap);
            }
        };
    }
}
