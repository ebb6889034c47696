/*
 * Posted to the main handler by ImageCallbackWrapper to put a decoded bitmap into the view on the
 * UI thread.
 */
package com.bytedance.sdk.component.image.cache;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class SetBitmapRunnable implements Runnable {
    public final Bitmap bitmap;
    public final ImageView imageView;
    public final ImageCallbackWrapper wrapper;

    public SetBitmapRunnable(ImageCallbackWrapper wrapper, ImageView imageView, Bitmap bitmap) {
        this.wrapper = wrapper;
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // This runs on the main thread through the handler. The view's tag was checked before the
        // post, not here.
        this.imageView.setImageBitmap(this.bitmap);
    }
}
