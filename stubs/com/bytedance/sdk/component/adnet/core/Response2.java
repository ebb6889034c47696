// Stand-in for part of an ad SDK's network internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.component.adnet.core;

import com.bytedance.sdk.component.adnet.err.VAdError;

import java.util.Map;

/** A parsed result with its cache entry, or an error. */
public class Response2<T> {
    public final T result;
    public final CacheEntry cacheEntry;
    public final VAdError error;

    Response2(T result, CacheEntry cacheEntry, VAdError error) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = error;
    }

    public static <T> Response2<T> success(T result, CacheEntry cacheEntry) {
        return new Response2<>(result, cacheEntry, null);
    }

    public static <T> Response2<T> error(VAdError error) {
        return new Response2<>(null, null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }

    /** The response bytes and headers, as a cache would keep them. */
    public static class CacheEntry {
        public byte[] data;
        public Map<String, String> headers;
    }

    public interface ResponseListener<T> {
        void onResponse(Response2<T> response);

        void onError(Response2<T> response);
    }
}
