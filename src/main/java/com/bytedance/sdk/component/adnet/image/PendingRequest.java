/*
 * Tracks one in-flight image request and every ImageContainer waiting for the same cache key.
 * ImageLoader adds containers from loadSync and fills in bitmap, response and error when the
 * request ends. It then reads them on the main thread to notify each container.
 */
package com.bytedance.sdk.component.adnet.image;

import android.graphics.Bitmap;

import com.bytedance.sdk.component.adnet.core.Request;
import com.bytedance.sdk.component.adnet.core.Response;
import com.bytedance.sdk.component.adnet.err.VAdError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 待发送的请求
 */
public class PendingRequest {
    protected final Request<?> request;
    protected Bitmap bitmap;
    Response<Bitmap> response;
    /**
     * A synchronized list, because containers are added on pool threads while the main thread
     * reads it. The first entry comes from the constructor.
     */
    final List<ImageContainer> containers = Collections.synchronizedList(new ArrayList<ImageContainer>());
    private VAdError error;

    public PendingRequest(Request<?> request, ImageContainer container) {
        this.request = request;
        containers.add(container);
    }


    public void setError(VAdError error) {
        this.error = error;
    }

    public VAdError getError() {
        return error;
    }

    public Response<Bitmap> getResponse() {
        return response;
    }

    public void setResponse(Response<Bitmap> response) {
        this.response = response;
    }

    public void addContainer(ImageContainer imageContainer) {
        containers.add(imageContainer);
    }

}
