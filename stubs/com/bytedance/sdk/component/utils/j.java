// Stand-in for part of an ad SDK's internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.component.utils;

/** SDK environment checks. */
public class j {
    /** Whether the SDK's debug checks are on: off here. */
    public static boolean c() {
        return false;
    }
}
