// Stand-in for part of an ad SDK's image internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.component.image;

import com.bytedance.sdk.component.image.cache.ImageRequest;

public interface TaskListener {
    void onTaskStart(String task, ImageRequest request);

    void onTaskEnd(String task, ImageRequest request);
}
