package com.android.myvolley;

/**
 * Why a request failed: no base server answered, or the last one answered with an error status.
 */
public class VolleyError extends Exception {
    public final int statusCode;

    public VolleyError(String message, int statusCode, Throwable cause) {
        super(message, cause);
        this.statusCode = statusCode;
    }
}
