// Stand-in for part of an ad SDK's image internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.component.image;

public interface LogDelegate {
    void info(String message);

    void info(String tag, String message);

    void error(String message);

    void error(String tag, String message);
}
