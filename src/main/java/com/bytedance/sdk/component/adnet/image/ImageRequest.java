/*
 * Fetches one image and turns the body into a Bitmap, with low priority, no response caching and a
 * retry policy of its own. Decoding runs under a lock shared by all instances, and an
 * OutOfMemoryError becomes an error response instead of propagating. cancel and deliverResponse
 * share cancelLock so a cancelled request drops its result.
 */
package com.bytedance.sdk.component.adnet.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bytedance.sdk.component.adnet.core.NetworkResponse;
import com.bytedance.sdk.component.adnet.core.Request;
import com.bytedance.sdk.component.adnet.core.Response;
import com.bytedance.sdk.component.adnet.core.RetryPolicy;
import com.bytedance.sdk.component.adnet.core.Logger;
import com.bytedance.sdk.component.adnet.util.BitmapDecoder;
import com.bytedance.sdk.component.adnet.util.HttpHeaderParser;
import com.bytedance.sdk.component.adnet.err.RequestError;

public abstract class ImageRequest extends Request<Bitmap> {
    /**
     * Static, so at most one image decodes at a time across all requests, which limits peak memory
     * for large images.
     */
    private static final Object decodeLock = new Object();
    private final Object cancelLock = new Object();
    private final ImageDecoder decoder;
    private Response.ResponseListener<Bitmap> listener;

    public ImageRequest(String url, Response.ResponseListener<Bitmap> listener, int maxWidth, int maxHeight,
                        ImageView.ScaleType scaleType, Bitmap.Config decodeConfig) {
        super(0, url, listener);
        setRetryPolicy(new RetryPolicy(1000, 2, 2f));
        this.listener = listener;
        decoder = new BitmapDecoder(maxWidth, maxHeight, scaleType, decodeConfig);
        // Bitmaps are kept by ImageLoader's ImageCache rather than by the request pipeline.
        setShouldCache(false);
    }

    @Override
    public Priority getPriority() {
        return Priority.LOW;
    }

    @Override
    public Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
        synchronized (decodeLock) {
            try {
                return decodeResponse(response);
            } catch (OutOfMemoryError e) {
                Logger.error("Caught OOM for %d byte image, url=%s", response.data.length, getUrl());
                // Error code 612 marks an out-of-memory decode.
                return Response.error(new RequestError(e, 612));
            }
        }
    }

    private Response<Bitmap> decodeResponse(NetworkResponse response) {
        Bitmap bitmap = decode(response.data);
        // A null bitmap from the decoder becomes an error built from the raw response.
        if (bitmap == null) {
            return Response.error(new RequestError(response));
        } else {
            return Response.success(bitmap, HttpHeaderParser.parseCacheHeaders(response));
        }
    }

    public Bitmap decode(byte[] data) {
        return decoder.decode(data);
    }


    @Override
    public void cancel() {
        super.cancel();
        synchronized (cancelLock) {
            listener = null;
        }
    }

    @Override
    public void deliverResponse(Response<Bitmap> response) {
        Response.ResponseListener<Bitmap> local;
        synchronized (cancelLock) {
            // Copied under the lock and called outside it, so the listener never runs while the
            // lock is held. A cancel that clears it first stops the delivery.
            local = listener;
        }
        if (local != null) {
            local.onResponse(response);
        }
    }
}
