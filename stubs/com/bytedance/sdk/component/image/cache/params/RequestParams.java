// Stand-in for part of an ad SDK's image internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.component.image.cache.params;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** Target size, scale type and bitmap config of one decode. */
public class RequestParams {
    public static ImageView.ScaleType defaultScaleType = ImageView.ScaleType.CENTER_INSIDE;
    public static Bitmap.Config defaultConfig = Bitmap.Config.ARGB_8888;
    public final int width;
    public final int height;
    public final ImageView.ScaleType scaleType;
    public final Bitmap.Config config;

    public RequestParams(int width, int height, ImageView.ScaleType scaleType, Bitmap.Config config) {
        this.width = width;
        this.height = height;
        this.scaleType = scaleType;
        this.config = config;
    }
}
