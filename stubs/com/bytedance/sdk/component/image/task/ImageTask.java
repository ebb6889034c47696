// Stand-in for part of an ad SDK's image internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.component.image.task;

import com.bytedance.sdk.component.image.cache.ImageRequest;

/** One step of an image request, run in turn by its runnable. */
public interface ImageTask {
    String getName();

    void execute(ImageRequest request);
}
