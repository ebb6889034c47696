/*
 * Loads images by key, answering from ImageCache when it can and otherwise sending one
 * ImageRequest per key through the RequestQueue, however many callers ask. Each load moves onto a
 * cached thread pool, where the synchronized loadSync checks the cache, then pendingRequests, then
 * completedRequests, and only then queues a request. Results come back on the pool through
 * deliverResponse or deliverError, which move the entry from pendingRequests to completedRequests.
 * After cacheDuration ms the main thread notifies every waiting container and drops the entry. All
 * listener callbacks except shouldKeepBytes are posted to the main thread through mainHandler.
 */
package com.bytedance.sdk.component.adnet.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bytedance.sdk.component.adnet.core.Request;
import com.bytedance.sdk.component.adnet.core.RequestQueue;
import com.bytedance.sdk.component.adnet.core.Response;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final RequestQueue requestQueue;
    private final ImageCache imageCache;
    /**
     * Delay in milliseconds that a finished request stays in completedRequests before its
     * containers are notified. With 50, a caller arriving within 50 ms of completion still joins
     * that request.
     */
    private int cacheDuration = 50;
    /**
     * Keyed by cache key, it holds requests that were sent but not yet answered. Both maps are
     * synchronized because pool threads and the main thread touch them.
     */
    private final Map<String, PendingRequest> pendingRequests = Collections.synchronizedMap(new HashMap<String, PendingRequest>());
    final private Map<String, PendingRequest> completedRequests = Collections.synchronizedMap(new HashMap<String, PendingRequest>());
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ImageLoader(RequestQueue requestQueue, ImageCache imageCache) {
        this.requestQueue = requestQueue;
        // A null cache is replaced by DefaultImageCache, so imageCache is never null afterwards.
        this.imageCache = imageCache == null ? new DefaultImageCache() : imageCache;
    }


    /**
     * 加载图片
     */
    public void load(String url, ImageListener listener) {
        // Same as loadWithSize with 0 by 0, so all plain loads of one url share one cache key.
        loadWithSize(url, listener, 0, 0);
    }

    /**
     * 加载图片
     */
    public void loadWithSize(String url, ImageListener listener, int maxWidth, int maxHeight) {
        // No custom decoder is passed, so ImageRequest's own decoder is used, and CENTER_INSIDE
        // becomes part of the cache key.
        loadAsync(url, listener, null, maxWidth, maxHeight, ImageView.ScaleType.CENTER_INSIDE);
    }

    /**
     * 加载图片
     */
    public void loadAsync(final String url, final ImageListener listener, final ImageDecoder imageDecoder, final int maxWidth,
                          final int maxHeight, final ImageView.ScaleType scaleType) {
        // Returns at once; the lookup and any request happen on a pool thread, so results always
        // arrive later through the listener.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                loadSync(url, listener, imageDecoder, maxWidth, maxHeight, scaleType);
            }
        });
    }


    /**
     * 加载图片
     */
    private synchronized void loadSync(final String url, final ImageListener listener, final ImageDecoder imageDecoder, int maxWidth, int maxHeight,
                          ImageView.ScaleType scaleType) {
        // Synchronized on the loader, so checking the maps and inserting a new PendingRequest
        // happen as one step, and two loads cannot both send a request for one key. onStart is
        // posted before the lookup, so on the main thread it runs before this call's onResponse.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        String key = buildCacheKey(url, maxWidth, maxHeight, scaleType);
        Bitmap cached = imageCache.get(key);
        byte[] bytesData = imageCache.getBytes(key);
        // A bitmap or non-empty kept bytes counts as a hit: the caller gets isImmediate true and
        // no request is made.
        if (cached != null || bytesData.length > 0) {
            // Hit containers get no listener or key and are never added to a PendingRequest.
            final ImageContainer container = new ImageContainer(this, imageCache.getBytes(key), cached, url, null, null);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onResponse(container, true);
                    listener.onFinish();
                }
            });
            return;
        }
        // Starts with empty bytes and no bitmap; cacheCompleted fills them in before calling the
        // listener.
        final ImageContainer container = new ImageContainer(this, new byte[0], null, url, key, listener);
        PendingRequest request = pendingRequests.get(key);

        // A request that finished less than cacheDuration ago still sits in completedRequests.
        // Joining it lets the delayed task already posted notify this container instead of a new
        // request being sent.
        if (request == null) {
            request = completedRequests.get(key);
        }
        if (request != null) {
            request.addContainer(container);
            return;
        }

        // The request's listener and decoder come from this first caller; later callers for the
        // key only add containers.
        Request<Bitmap> newRequest = createRequest(url, maxWidth, maxHeight, scaleType, key, imageDecoder, listener);
        // Later callers for the same key attach to this entry instead of issuing another request.
        // It is stored before the request is queued, so even a quick delivery finds it.
        pendingRequests.put(key, new PendingRequest(newRequest, container));
        requestQueue.add(newRequest);
    }

    public Request<Bitmap> createRequest(String url, int maxWidth, int maxHeight, ImageView.ScaleType scaleType, final String key, final ImageDecoder imageDecoder, final ImageListener listener) {
        // Both callbacks move the work onto the executor instead of running it inside the queue's
        // callback.
        return new ImageRequest(url, new Response.ResponseListener<Bitmap>() {
            @Override
            public void onResponse(final Response<Bitmap> response) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        deliverResponse(key, response, listener);
                    }
                });
            }

            @Override
            public void onError(final Response<Bitmap> response) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        deliverError(key, response);
                    }
                });
            }
        }, maxWidth, maxHeight, scaleType, Bitmap.Config.ARGB_4444) {
            @Override
            public Bitmap decode(byte[] data) {
                if (imageDecoder != null) {
                    return imageDecoder.decode(data);
                }
                return super.decode(data);
            }
        };
    }

    /**
     * 发送响应
     */
    public void deliverResponse(String key, Response<Bitmap> response, ImageListener listener) {
        // Bytes from the response's cache entry are kept only when the first caller's listener
        // accepts them; otherwise an empty array is stored. A hit in loadSync then depends on the
        // bitmap alone.
        byte[] data = response.cacheEntry != null ? (listener.shouldKeepBytes(response.cacheEntry.data) ? response.cacheEntry.data : new byte[0]) : new byte[0];
        // The cache is written before the entry leaves pendingRequests. A loadSync that runs
        // between the remove and cacheCompleted finds the image in the cache instead of sending a
        // second request.
        imageCache.put(key, response.result, data);
        // Null means no entry for this key, and then nothing is notified.
        PendingRequest request = pendingRequests.remove(key);
        if (request != null) {
            request.bitmap = response.result;
            request.setResponse(response);
            cacheCompleted(key, request);
        }
    }

    /**
     * 发送错误
     */
    public void deliverError(String key, Response<Bitmap> response) {
        // Failures are not written to the cache, so once the entry leaves completedRequests the
        // next load for the key sends a new request.
        PendingRequest request = pendingRequests.remove(key);
        if (request != null) {
            request.setError(response.error);
            request.setResponse(response);
            cacheCompleted(key, request);
        }
    }

    // Keeps the finished request for a short delay so that late callers share it, then notifies all waiting containers.
    private void cacheCompleted(final String key, PendingRequest request) {
        completedRequests.put(key, request);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Read inside the task so that containers added during the delay are included.
                PendingRequest in = completedRequests.get(key);
                if (in != null) {
                    for (ImageContainer container : in.containers) {
                        if (container.listener == null) {
                            continue;
                        }
                        // A null error means the request succeeded.
                        if (in.getError() == null) {
                            // Every joined container receives the response's cache-entry bytes,
                            // even when shouldKeepBytes kept them out of the cache.
                            container.bytes = in.response.cacheEntry != null ? in.response.cacheEntry.data : new byte[0];
                            container.bitmap = in.bitmap;
                            container.listener.onResponse(container, false);
                        } else {
                            container.listener.onError(in.getResponse());
                        }
                        container.listener.onFinish();
                    }
                }
                // Removed after notifying, so later loads go back through the cache or a new
                // request.
                completedRequests.remove(key);
            }
        }, cacheDuration);
    }


    /**
     * 构建缓存Key
     */
    private String buildCacheKey(String url, int width, int height, ImageView.ScaleType scaleType) {
        // The cache decides the key; a null or empty result falls back to a composed key.
        String key = imageCache.createKey(url, width, height, scaleType);
        if (TextUtils.isEmpty(key)) {
            // For width 100, height 50 and a scale type of ordinal 3, this gives "#W100#H50#S3"
            // followed by the url. The capacity is only a starting size.
            return new StringBuilder(url.length() + 12).append("#W").append(width).append("#H").append(height).append("#S").append(scaleType.ordinal()).append(url).toString();
        }
        return key;
    }

}
