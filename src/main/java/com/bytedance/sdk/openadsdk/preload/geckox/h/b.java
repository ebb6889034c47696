/*
 * Log calls pass through only after a() has switched logging on. Each static method checks the
 * flag a and the printer b, then hands its arguments to the method of the same name on b.
 */
package com.bytedance.sdk.openadsdk.preload.geckox.h;

// Forwards log calls to the printer once logging has been enabled.
public abstract class b {
    /**
     * This field is public and can be reassigned, so the null checks below also cover it being set
     * to null.
     */
    public static c b = new a();
    /**
     * The flag starts false, so every call is dropped until a() runs. Nothing here sets it back.
     */
    public static boolean a;

    public static void a() {
        a = true;
    }

    public static void a(String format, Object... args) {
        if(a) {
            if(b != null) {
                b.a(format, args);
            }
        }
    }

    public static void a(String tag, String message, Throwable th) {
        if(a) {
            if(b != null) {
                b.a(tag, message, th);
            }
        }
    }

    public static void b(String tag, String message, Throwable th) {
        if(a) {
            if(b != null) {
                b.b(tag, message, th);
            }
        }
    }
}
