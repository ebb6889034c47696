/*
 * Static logging layer that forwards info and error messages, with or without a tag, to one
 * LogDelegate set by ImageFactory.init. If no delegate is set, every call is silently dropped.
 */
package com.bytedance.sdk.component.image.cache;

import com.bytedance.sdk.component.image.LogDelegate;

public abstract class ImageLogger {
    /**
     * A single static value shared by all callers. setDelegate replaces it, and setting it to null
     * turns logging off.
     */
    public static LogDelegate delegate;

    public static void setDelegate(LogDelegate logger) {
        delegate = logger;
    }

    public static void logInfo(String message) {
        if (delegate != null) {
            delegate.info(message);
        }
    }

    public static void logInfoWithTag(String tag, String message) {
        if (delegate != null) {
            delegate.info(tag, message);
        }
    }

    public static void logError(String message) {
        if (delegate != null) {
            delegate.error(message);
        }
    }

    public static void logErrorWithTag(String tag, String message) {
        if (delegate != null) {
            delegate.error(tag, message);
        }
    }
}
