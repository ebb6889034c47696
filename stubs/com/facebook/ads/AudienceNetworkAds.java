// Stand-in for Facebook Audience Network (ad services are not rebuilt): initialising does nothing.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
