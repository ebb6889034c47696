/*
 * Null checks that return their argument so they can be used inline, throwing NullPointerException
 * on null.
 */
package com.bytedance.sdk.component.image.cache;

import java.util.Objects;

public abstract class Preconditions {
    public static <T> T requireNonNullWithMessage(T obj, Object message) {
        if (obj != null) {
            return obj;
        }
        // A null message becomes the text "null".
        throw new NullPointerException(String.valueOf(message));
    }

    public static <T> T requireNonNull(T obj) {
        return Objects.requireNonNull(obj);
    }
}
