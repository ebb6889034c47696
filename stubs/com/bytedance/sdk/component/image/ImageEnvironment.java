// Stand-in for part of an ad SDK's image internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.component.image;

import android.content.Context;

import java.io.File;

/** Where and how much the image pipeline caches. */
public class ImageEnvironment {
    private final File cacheDir;

    ImageEnvironment(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ImageEnvironment create(Context context) {
        return new ImageEnvironment(new File(context.getCacheDir(), "image"));
    }

    /** Entries kept in memory. */
    public int getCacheSize() {
        return 32;
    }

    public File getCacheDir() {
        return cacheDir;
    }

    public long getMaxCacheDirSize() {
        return 16L * 1024 * 1024;
    }
}
