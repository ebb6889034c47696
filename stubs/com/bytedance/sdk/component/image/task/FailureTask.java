// Stand-in for part of an ad SDK's image internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.component.image.task;

import com.bytedance.sdk.component.image.cache.ImageRequest;

/** Reports a failure code to the request's callback. */
public class FailureTask implements ImageTask {
    public final int code;
    public final String message;
    public final Throwable throwable;

    public FailureTask(int code, String message, Throwable throwable) {
        this.code = code;
        this.message = message;
        this.throwable = throwable;
    }

    @Override
    public String getName() {
        return "failure";
    }

    @Override
    public void execute(ImageRequest request) {
        if (request.getCallback() != null) request.getCallback().onFailure(code, message, throwable);
    }
}
