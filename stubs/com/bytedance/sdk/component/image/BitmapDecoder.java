// Stand-in for part of an ad SDK's image internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.component.image;

import android.graphics.Bitmap;

import com.bytedance.sdk.component.image.cache.params.RequestParams;

public interface BitmapDecoder {
    Bitmap decode(byte[] data, RequestParams params);
}
