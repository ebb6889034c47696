// Stand-in for part of an ad SDK's network internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.component.adnet.core;

/** One HTTP request (method 0 GET, 1 POST) whose answer it parses and delivers itself. */
public abstract class Request<T> {
    public enum Priority {
        LOW, NORMAL, HIGH, IMMEDIATE
    }

    private final int method;
    private final String url;
    private final Response.ResponseListener<T> errorListener;
    private RetryPolicy retryPolicy = new RetryPolicy(2500, 1, 1f);
    private volatile boolean canceled;

    public Request(int method, String url, Response.ResponseListener<T> listener) {
        this.method = method;
        this.url = url;
        this.errorListener = listener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public void setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    /**
     * This stub ignores the flag and keeps no response cache, unlike the library's request, which
     * records whether its response may be cached.
     */
    public void setShouldCache(boolean shouldCache) {
    }

    public Priority getPriority() {
        return Priority.NORMAL;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public byte[] getBody() {
        return null;
    }

    @Deprecated
    public byte[] getPostBody() {
        return getBody();
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    public abstract Response<T> parseNetworkResponse(NetworkResponse response);

    public abstract void deliverResponse(Response<T> response);

    public void deliverError(Response<T> response) {
        if (!canceled && errorListener != null) {
            errorListener.onError(response);
        }
    }
}
