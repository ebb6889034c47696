// Stand-in for part of an ad SDK's image internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.component.image;

public interface ImageCallback {
    void onSuccess(ImageResponse response);

    void onFailure(int code, String message, Throwable e);
}
