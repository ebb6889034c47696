/*
 * Turns raw image bytes into a Bitmap, replacing ImageRequest's default decoder.
 */
package com.bytedance.sdk.component.adnet.image;

import android.graphics.Bitmap;

public interface ImageDecoder {
    Bitmap decode(byte[] data);
}
