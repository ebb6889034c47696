// Stand-in for part of an ad SDK's image internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.component.image.base;

import android.graphics.Bitmap;

/** A request's own decoder, used instead of the pipeline's. */
public interface Decoder {
    Bitmap decode(byte[] data);
}
