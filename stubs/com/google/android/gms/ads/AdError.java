// Stand-in for the Google Mobile Ads SDK (ad services are not rebuilt): loads succeed at once on the
// main thread; showing reports shown, impression, reward, dismissed.
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
