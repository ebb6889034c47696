// Stand-in for part of an ad SDK's network internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.component.adnet.err;

import com.bytedance.sdk.component.adnet.core.NetworkResponse;

/** A failed request: the cause, or the status of the server's answer when it refused. */
public class VAdError extends Exception {

    public VAdError(Throwable cause) {
        super(cause);
    }

    public VAdError(NetworkResponse response) {
        super("HTTP " + response.statusCode);
    }
}
