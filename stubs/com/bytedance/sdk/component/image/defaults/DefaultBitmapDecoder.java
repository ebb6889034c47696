// Stand-in for part of an ad SDK's image internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.component.image.defaults;

import android.graphics.Bitmap;

import com.bytedance.sdk.component.image.BitmapDecoder;
import com.bytedance.sdk.component.image.cache.params.RequestParams;

/** Decodes within the requested size, as the network image decoder does. */
public class DefaultBitmapDecoder implements BitmapDecoder {

    public static BitmapDecoder create() {
        return new DefaultBitmapDecoder();
    }

    @Override
    public Bitmap decode(byte[] data, RequestParams p) {
        return new com.bytedance.sdk.component.adnet.util.BitmapDecoder(p.width, p.height, p.scaleType, p.config).decode(data);
    }
}
