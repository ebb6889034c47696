// Stand-in for part of an ad SDK's image internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.component.image;

import java.util.concurrent.ExecutorService;

/** What the user of the pipeline supplies; each part left null gets its default. */
public class ImageConfig {
    public LogDelegate logDelegate;
    public ImageEnvironment environment;
    public ImageLoader loader;
    public BitmapCache bitmapCache;
    public ImageDownloader downloader;
    public ImageTracer tracer;
    public BitmapDecoder bitmapDecoder;
    public ExecutorService executor;

    public LogDelegate getLogDelegate() {
        return logDelegate;
    }

    public ImageEnvironment getEnvironment() {
        return environment;
    }

    public ImageLoader getLoader() {
        return loader;
    }

    public BitmapCache getBitmapCache() {
        return bitmapCache;
    }

    public ImageDownloader getDownloader() {
        return downloader;
    }

    public ImageTracer getTracer() {
        return tracer;
    }

    public BitmapDecoder getBitmapDecoder() {
        return bitmapDecoder;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
