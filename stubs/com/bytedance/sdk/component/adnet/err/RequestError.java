// Stand-in for part of an ad SDK's network internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.component.adnet.err;

import com.bytedance.sdk.component.adnet.core.NetworkResponse;

/** An answer that could not be used, with the SDK's error code (e.g. 604 encoding, 605 JSON, 612 OOM). */
public class RequestError extends VAdError {
    public final int errorCode;

    public RequestError(Throwable cause, int errorCode) {
        super(cause);
        this.errorCode = errorCode;
    }

    public RequestError(NetworkResponse response) {
        super(response);
        this.errorCode = 0;
    }
}
