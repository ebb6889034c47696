// Stand-in for part of an ad SDK's network internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.component.adnet.image;

import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

/** The image loader's default memory cache: bitmaps and their bytes by key; no own key format. */
public class DefaultImageCache implements ImageCache {
    private final LruCache<String, Bitmap> bitmaps = new LruCache<>(32);
    private final LruCache<String, byte[]> bytes = new LruCache<>(32);

    @Override
    public Bitmap get(String key) {
        return bitmaps.get(key);
    }

    @Override
    public byte[] getBytes(String key) {
        byte[] data = bytes.get(key);
        return data == null ? new byte[0] : data;
    }

    @Override
    public void put(String key, Bitmap bitmap, byte[] data) {
        if (bitmap != null) bitmaps.put(key, bitmap);
        if (data != null && data.length > 0) bytes.put(key, data);
    }

    @Override
    public String createKey(String url, int maxWidth, int maxHeight, ImageView.ScaleType scaleType) {
        return null;
    }
}
