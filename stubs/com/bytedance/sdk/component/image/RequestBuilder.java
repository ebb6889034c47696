// Stand-in for part of an ad SDK's image internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.component.image;

import android.widget.ImageView;

public interface RequestBuilder {
    RequestBuilder setResultType(ResultType resultType);

    RequestHandle intoCallback(ImageCallback callback);

    RequestHandle intoView(ImageView imageView);
}
