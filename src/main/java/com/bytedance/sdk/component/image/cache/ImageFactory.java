/*
 * Process-wide holder of the shared parts of the image pipeline. init must run before getInstance,
 * which otherwise throws a NullPointerException with a message. Each getter builds its part on the
 * first call and then keeps it. Each create method prefers the part supplied by ImageConfig and
 * falls back to a default based on the environment. The default downloader needs the executor, so
 * getDownloader can also create and store the executor.
 */
package com.bytedance.sdk.component.image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bytedance.sdk.component.image.BitmapCache;
import com.bytedance.sdk.component.image.BitmapDecoder;
import com.bytedance.sdk.component.image.ImageConfig;
import com.bytedance.sdk.component.image.ImageDownloader;
import com.bytedance.sdk.component.image.ImageEnvironment;
import com.bytedance.sdk.component.image.ImageLoader;
import com.bytedance.sdk.component.image.ImageTracer;
import com.bytedance.sdk.component.image.base.DefaultTracer;
import com.bytedance.sdk.component.image.cache.params.RequestParams;
import com.bytedance.sdk.component.image.cache.store.download.DefaultDownloader;
import com.bytedance.sdk.component.image.cache.store.local.BitmapCacheFactory;
import com.bytedance.sdk.component.image.cache.store.local.LoaderFactory;
import com.bytedance.sdk.component.image.defaults.DefaultBitmapDecoder;
import com.bytedance.sdk.component.image.defaults.DefaultExecutor;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public class ImageFactory {
    /**
     * Volatile, so that a thread calling getInstance sees the instance that init published.
     */
    public static volatile ImageFactory instance;
    public final ImageConfig config;
    public BitmapCache bitmapCache;
    public BitmapDecoder bitmapDecoder;
    public ImageDownloader downloader;
    public ExecutorService executor;
    public ImageLoader loader;
    /**
     * Thread-safe map from a key to a list of requests. This class only creates it and hands it
     * out.
     */
    public Map<String, List<ImageRequest>> requestsByKey = new ConcurrentHashMap();
    public ImageEnvironment defaultNetwork;
    public ImageTracer tracer;

    public static ImageFactory getInstance() {
        return Preconditions.requireNonNullWithMessage(instance, "ImageFactory was not initialized!");
    }

    /**
     * A second call replaces the instance, so parts already built lazily by the old instance are
     * not carried over. The log delegate is static and is replaced as well.
     */
    public static synchronized void init(Context context, ImageConfig config) {
        instance = new ImageFactory(context, config);
        ImageLogger.setDelegate(config.getLogDelegate());
    }

    public ImageFactory(Context context, ImageConfig config) {
        // A null config throws NullPointerException here, before the environment is read.
        this.config = Preconditions.requireNonNull(config);
        this.defaultNetwork = config.getEnvironment();
        // If the config supplies no environment, one is created from the context.
        if (this.defaultNetwork == null) {
            this.defaultNetwork = ImageEnvironment.create(context);
        }
    }

    public ImageLoader getLoader() {
        if (this.loader == null) {
            this.loader = createLoader();
        }
        return this.loader;
    }

    public final ImageLoader createLoader() {
        // A loader from the config still passes through LoaderFactory, while the other create
        // methods return config parts unchanged.
        ImageLoader diskCache = this.config.getLoader();
        if (diskCache != null) {
            return LoaderFactory.create(diskCache);
        }
        // The default loader and the default memory cache are both sized from the same environment
        // cache size.
        return LoaderFactory.create(this.defaultNetwork.getCacheSize());
    }

    public BitmapCache getBitmapCache() {
        if (this.bitmapCache == null) {
            this.bitmapCache = createBitmapCache();
        }
        return this.bitmapCache;
    }

    public final BitmapCache createBitmapCache() {
        BitmapCache memoryCache = this.config.getBitmapCache();
        if (memoryCache != null) {
            return memoryCache;
        }
        return BitmapCacheFactory.create(this.defaultNetwork.getCacheSize());
    }

    public ImageDownloader getDownloader() {
        if (this.downloader == null) {
            this.downloader = createDownloader();
        }
        return this.downloader;
    }

    public final ImageDownloader createDownloader() {
        ImageDownloader downloader = this.config.getDownloader();
        if (downloader != null) {
            return downloader;
        }
        // The default downloader takes the environment's cache directory and its size limit.
        // Because it calls getExecutor, building it also builds and stores the executor if that
        // does not exist yet.
        return new DefaultDownloader(this.defaultNetwork.getCacheDir(), this.defaultNetwork.getMaxCacheDirSize(), getExecutor());
    }

    public ImageTracer getTracer() {
        if (this.tracer == null) {
            this.tracer = createTracer();
        }
        return this.tracer;
    }

    public final ImageTracer createTracer() {
        ImageTracer tracer = this.config.getTracer();
        return tracer == null ? DefaultTracer.get() : tracer;
    }

    public BitmapDecoder getBitmapDecoder() {
        if (this.bitmapDecoder == null) {
            this.bitmapDecoder = createBitmapDecoder();
        }
        return this.bitmapDecoder;
    }

    public final BitmapDecoder createBitmapDecoder() {
        BitmapDecoder bitmapDecoder = this.config.getBitmapDecoder();
        return bitmapDecoder != null ? bitmapDecoder : DefaultBitmapDecoder.create();
    }

    public ExecutorService getExecutor() {
        if (this.executor == null) {
            this.executor = createExecutor();
        }
        return this.executor;
    }

    public final ExecutorService createExecutor() {
        ExecutorService executorService = this.config.getExecutor();
        if (executorService != null) {
            return executorService;
        }
        return DefaultExecutor.create();
    }

    public Map<String, List<ImageRequest>> getRequestsByKey() {
        return this.requestsByKey;
    }

    /**
     * When the request left scale type or bitmap config null, the RequestParams defaults are used
     * instead. Width and height are passed through unchanged, even when they are zero.
     */
    public RequestParams createRequestParams(ImageRequest request) {
        ImageView.ScaleType scaleType = request.getScaleType();
        if (scaleType == null) {
            scaleType = RequestParams.defaultScaleType;
        }
        ImageView.ScaleType resolvedScaleType = scaleType;
        Bitmap.Config bitmapConfig = request.getConfig();
        if (bitmapConfig == null) {
            bitmapConfig = RequestParams.defaultConfig;
        }
        return new RequestParams(request.getWidth(), request.getHeight(), resolvedScaleType, bitmapConfig);
    }
}
