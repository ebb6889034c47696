/*
 * Collects device facts for backend requests: the WebView user agent with a fallback, an MD5 id
 * built from the Android ID and build serial, the locale language, brand, model, OS release, SDK
 * level and the current UTC offset. Each method is static and stands alone, so no call order is
 * needed.
 */
package dev.unlock.billing.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.webkit.WebSettings;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Device facts sent with every backend request.
 */
public abstract class DeviceIdUtils {

    public static String getUserAgent(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            // Any failure to read the WebView agent falls back to the JVM's http.agent property,
            // then to an empty string, so callers never get null.
            String ua = System.getProperty("http.agent");
            return ua == null ? "" : ua;
        }
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null Android ID gives an empty id instead of a hash; otherwise the serial is appended
        // to the ID and the joined text is hashed.
        return id == null ? "" : Md5Util.stringToMD5(id + Build.SERIAL);
    }

    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSystemVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    /** The offset from UTC as +hh:mm:ss, e.g. +08:00:00. */
    public static String getTimeZone() {
        // getOffset counts daylight saving at this instant and returns milliseconds, so /1000
        // gives seconds: e.g. -16200 splits into sign '-' and 4 h, 30 min, 0 s, printed as
        // -04:30:00.
        int offset = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000;
        char sign = offset < 0 ? '-' : '+';
        offset = Math.abs(offset);
        return String.format(Locale.US, "%c%02d:%02d:%02d", sign, offset / 3600, offset / 60 % 60, offset % 60);
    }
}
