// Stand-in for part of an ad SDK's network internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.component.adnet.core;

import com.bytedance.sdk.component.adnet.err.VAdError;

import java.util.Map;

/** A parsed result with its cache entry, or an error. */
public class Response<T> {
    public final T result;
    public final CacheEntry cacheEntry;
    public final VAdError error;

    Response(T result, CacheEntry cacheEntry, VAdError error) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = error;
    }

    public static <T> Response<T> success(T result, CacheEntry cacheEntry) {
        return new Response<>(result, cacheEntry, null);
    }

    public static <T> Response<T> error(VAdError error) {
        return new Response<>(null, null, error);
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
        void onResponse(Response<T> response);

        void onError(Response<T> response);
    }
}
