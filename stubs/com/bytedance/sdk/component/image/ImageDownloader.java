// Stand-in for part of an ad SDK's image internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.component.image;

import java.io.IOException;

public interface ImageDownloader {
    byte[] download(String url) throws IOException;
}
