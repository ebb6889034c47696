// Stand-in for the AdMob custom-event extras builder (ad services are not rebuilt).
package com.admob.customevent;

import android.os.Bundle;

public class BundleBuilder {
    private final Bundle bundle = new Bundle();

    public BundleBuilder setGdpr(int gdpr) {
        bundle.putInt("gdpr", gdpr);
        return this;
    }

    public Bundle build() {
        return bundle;
    }
}
