// Stand-in for part of an ad SDK's network internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.component.adnet.core;

/** Timeout per try, how many retries, and how the timeout grows after each. */
public class RetryPolicy {
    public final int timeoutMs;
    public final int maxRetries;
    public final float backoff;

    public RetryPolicy(int timeoutMs, int maxRetries, float backoff) {
        this.timeoutMs = timeoutMs;
        this.maxRetries = maxRetries;
        this.backoff = backoff;
    }
}
