// Stand-in for part of an ad SDK's internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.openadsdk.preload.geckox.h;

/** Where the preload log goes. */
public interface c {
    void a(String format, Object... args);

    void a(String tag, String message, Throwable th);

    void b(String tag, String message, Throwable th);
}
