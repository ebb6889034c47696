/*
 * Collects options and then turns them into a running ImageRequest. intoCallback and intoView each
 * store their target, build an ImageRequest from the current field values and start it
 * immediately, returning it as the handle. The static getters are what the ImageRequest
 * constructor reads. Only name and result type have setters here. The other fields keep Java
 * defaults (null, zero, false) unless they are assigned directly.
 */
package com.bytedance.sdk.component.image.cache;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bytedance.sdk.component.image.ImageCallback;
import com.bytedance.sdk.component.image.RequestBuilder;
import com.bytedance.sdk.component.image.RequestHandle;
import com.bytedance.sdk.component.image.ResultType;
import com.bytedance.sdk.component.image.TaskListener;
import com.bytedance.sdk.component.image.ThreadMode;
import com.bytedance.sdk.component.image.cache.store.CachePolicy;

public class ImageRequestBuilder implements RequestBuilder {
    public CachePolicy cachePolicy;
    public ImageCallback callback;
    public Bitmap.Config config;
    public int height;
    public ImageView imageView;
    /**
     * The two cache flags stay false unless they are set on the public fields.
     */
    public boolean diskCacheEnabled;
    public TaskListener listener;
    public boolean memoryCacheEnabled;
    public String name;
    public ImageView.ScaleType scaleType;
    public String tag;
    public ResultType resultType;
    public ThreadMode threadMode;
    public int width;

    public RequestBuilder setName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public RequestBuilder setResultType(ResultType resultType) {
        this.resultType = resultType;
        return this;
    }

    @Override
    public RequestHandle intoCallback(ImageCallback callback) {
        // Fields persist after a request starts. So calling intoView after intoCallback on the
        // same builder starts a second request that still carries the earlier callback and is
        // given both targets.
        this.callback = callback;
        return ImageRequest.startRequest(new ImageRequest(this));
    }

    @Override
    public RequestHandle intoView(ImageView imageView) {
        // The request keeps only a weak reference to this view, but the builder holds a strong one
        // in this field for as long as the builder lives.
        this.imageView = imageView;
        return ImageRequest.startRequest(new ImageRequest(this));
    }

    public static String getName(ImageRequestBuilder builder) {
        return builder.name;
    }

    public static ImageCallback getCallback(ImageRequestBuilder builder) {
        return builder.callback;
    }

    public static ImageView getImageView(ImageRequestBuilder builder) {
        return builder.imageView;
    }

    public static CachePolicy getCachePolicy(ImageRequestBuilder builder) {
        return builder.cachePolicy;
    }

    public static ImageView.ScaleType getScaleType(ImageRequestBuilder builder) {
        return builder.scaleType;
    }

    public static Bitmap.Config getConfig(ImageRequestBuilder builder) {
        return builder.config;
    }

    public static int getWidth(ImageRequestBuilder builder) {
        return builder.width;
    }

    public static int getHeight(ImageRequestBuilder builder) {
        return builder.height;
    }

    public static ResultType getResultType(ImageRequestBuilder builder) {
        return builder.resultType;
    }

    public static ThreadMode getThreadMode(ImageRequestBuilder builder) {
        return builder.threadMode;
    }

    public static TaskListener getListener(ImageRequestBuilder builder) {
        return builder.listener;
    }

    /**
     * An empty or null tag leaves the request without a key, so its bitmap is never put into a
     * view.
     */
    public static String getTag(ImageRequestBuilder builder) {
        return builder.tag;
    }

    public static boolean isMemoryCacheEnabled(ImageRequestBuilder builder) {
        return builder.memoryCacheEnabled;
    }

    public static boolean isDiskCacheEnabled(ImageRequestBuilder builder) {
        return builder.diskCacheEnabled;
    }
}
