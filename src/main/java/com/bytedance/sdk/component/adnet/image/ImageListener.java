/*
 * Callbacks for one load: onStart, then onResponse or onError, then onFinish. shouldKeepBytes
 * decides whether raw bytes are cached.
 */
package com.bytedance.sdk.component.adnet.image;

import android.graphics.Bitmap;

import com.bytedance.sdk.component.adnet.core.Response;

public interface ImageListener extends Response.ResponseListener<Bitmap>{

    void onStart();

    void onResponse(ImageContainer imageContainer, boolean isImmediate);

    void onFinish();

    boolean shouldKeepBytes(byte[] bytes);
}
