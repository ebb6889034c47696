// Stand-in for the Google Mobile Ads SDK (ad services are not rebuilt): loads succeed at once on the
// main thread; showing reports shown, impression, reward, dismissed.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
