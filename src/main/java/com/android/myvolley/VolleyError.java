package com.android.myvolley;

/**
 * Why a request failed: no base server answered, or the last one answered with an error status.
 */
public class VolleyError extends Exception {
    public VolleyError(String message, Throwable cause) {
        super(message, cause);
    }
}
