// Stand-in for part of an ad SDK's network internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.component.adnet.core;

import java.util.Map;

/** What the server answered: status, body and headers. */
public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
    }
}
