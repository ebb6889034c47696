// Stand-in for part of an ad SDK's image internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.component.image.task;

import android.graphics.Bitmap;

import com.bytedance.sdk.component.image.ImageResponse;
import com.bytedance.sdk.component.image.cache.ImageFactory;
import com.bytedance.sdk.component.image.cache.ImageRequest;

import java.io.IOException;

/**
 * Fetches, decodes and caches the image the request names (its name is the URL): the memory cache
 * first, then the local store, then the downloader. A failed download reports 1002, an undecodable
 * image 1001.
 */
public class StartTask implements ImageTask {
    public static final int DOWNLOAD_FAILED = 1002;
    public static final int DECODE_FAILED = 1001;

    @Override
    public String getName() {
        return "start";
    }

    @Override
    public void execute(ImageRequest request) {
        ImageFactory factory = ImageFactory.getInstance();
        String url = request.getName();
        if (request.getKey() == null) {
            request.setKey(url + "#W" + request.getWidth() + "#H" + request.getHeight());
        }
        String key = request.getKey();
        Bitmap bitmap = request.isMemoryCacheEnabled() ? factory.getBitmapCache().get(key) : null;
        if (bitmap == null) {
            byte[] data = request.isDiskCacheEnabled() ? factory.getLoader().get(key) : null;
            if (data == null) {
                try {
                    data = factory.getDownloader().download(url);
                } catch (IOException e) {
                    request.enqueue(new FailureTask(DOWNLOAD_FAILED, e.getMessage(), e));
                    return;
                }
                if (request.isDiskCacheEnabled()) factory.getLoader().put(key, data);
            }
            bitmap = request.getDecoder() != null ? request.getDecoder().decode(data)
                    : factory.getBitmapDecoder().decode(data, factory.createRequestParams(request));
            if (bitmap == null) {
                request.enqueue(new FailureTask(DECODE_FAILED, "can not decode " + url, null));
                return;
            }
            if (request.isMemoryCacheEnabled()) factory.getBitmapCache().put(key, bitmap);
        }
        request.getCallback().onSuccess(new ImageResponse(bitmap));
    }
}
