/*
 * The success version of the failure runnable: once posted, it gives the ImageResponse to the
 * wrapper's delegate on the main thread.
 */
package com.bytedance.sdk.component.image.cache;

import com.bytedance.sdk.component.image.ImageResponse;

public class DelegateSuccessRunnable implements Runnable {
    public final ImageResponse response;
    public final ImageCallbackWrapper wrapper;

    public DelegateSuccessRunnable(ImageCallbackWrapper wrapper, ImageResponse response) {
        this.wrapper = wrapper;
        this.response = response;
    }

    @Override
    public void run() {
        // Nothing is delivered when the wrapper has no delegate, as with a request started only
        // through intoView.
        if (ImageCallbackWrapper.getDelegate(this.wrapper) != null) {
            ImageCallbackWrapper.getDelegate(this.wrapper).onSuccess(this.response);
        }
    }
}
