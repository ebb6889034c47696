// Stand-in for part of an ad SDK's image internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.component.image;

import android.graphics.Bitmap;

/** Decoded bitmaps by request key. */
public interface BitmapCache {
    Bitmap get(String key);

    void put(String key, Bitmap bitmap);
}
