// Stand-in for part of an ad SDK's image internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.component.image;

/** A finished image request: the decoded bitmap. */
public class ImageResponse {
    private final Object result;

    public ImageResponse(Object result) {
        this.result = result;
    }

    public Object getResult() {
        return result;
    }
}
