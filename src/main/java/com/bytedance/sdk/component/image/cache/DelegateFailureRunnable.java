/*
 * Passed to the main handler by ImageCallbackWrapper so that the caller's onFailure runs on the
 * main thread, with the code, message and throwable it captured.
 */
package com.bytedance.sdk.component.image.cache;

public class DelegateFailureRunnable implements Runnable {
    public final int code;
    public final String message;
    public final Throwable throwable;
    public final ImageCallbackWrapper wrapper;

    public DelegateFailureRunnable(ImageCallbackWrapper wrapper, int code, String message, Throwable throwable) {
        this.wrapper = wrapper;
        this.code = code;
        this.message = message;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        // If the wrapper has no delegate, this does nothing. The delegate is read when the
        // runnable runs, not when it is built.
        if (ImageCallbackWrapper.getDelegate(this.wrapper) != null) {
            ImageCallbackWrapper.getDelegate(this.wrapper).onFailure(this.code, this.message, this.throwable);
        }
    }
}
