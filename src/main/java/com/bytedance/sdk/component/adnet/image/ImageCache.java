/*
 * Stores decoded bitmaps and raw bytes under a key. If createKey returns an empty key, ImageLoader
 * builds its own.
 */
package com.bytedance.sdk.component.adnet.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageCache {

    Bitmap get(final String key);

    byte[] getBytes(final String key);

    void put(final String key, final Bitmap bitmap, byte[] bytes);

    String createKey(String url, int maxWidth, int maxHeight, ImageView.ScaleType scaleType);
}
