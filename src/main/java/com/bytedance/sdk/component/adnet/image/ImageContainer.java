/*
 * Holds what one load call receives: a bitmap and raw bytes, plus the listener to notify.
 * ImageLoader fills them from the cache right away, or after the shared network request finishes.
 */
package com.bytedance.sdk.component.adnet.image;

import android.graphics.Bitmap;

public class ImageContainer {

    private final ImageLoader loader;
    protected Bitmap bitmap;
    protected byte[] bytes;
    /**
     * Null for cache hits, and cacheCompleted skips containers without a listener.
     */
    final ImageListener listener;
    private final String requestUrl;
    private final String cacheKey;

    public ImageContainer(ImageLoader loader, byte[] bytes, Bitmap bitmap, String requestUrl, String cacheKey, ImageListener listener) {
        this.loader = loader;
        this.bytes = bytes;
        this.bitmap = bitmap;
        this.requestUrl = requestUrl;
        this.cacheKey = cacheKey;
        this.listener = listener;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

}
