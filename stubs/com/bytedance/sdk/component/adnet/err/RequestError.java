// Stand-in for part of an ad SDK's network internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.component.adnet.err;

import com.bytedance.sdk.component.adnet.core.NetworkResponse;

/** An answer that could not be used; the SDK's error code (e.g. 604 encoding, 605 JSON, 612 OOM) is not kept. */
public class RequestError extends VAdError {

    public RequestError(Throwable cause, int errorCode) {
        super(cause);
    }

    public RequestError(NetworkResponse response) {
        super(response);
    }
}
