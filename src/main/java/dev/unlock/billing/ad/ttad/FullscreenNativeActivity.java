/*
 * Shows the native ad view held by TTNativeUtil's singleton inside the ad container, and closes
 * when the close control is tapped.
 */
package dev.unlock.billing.ad.ttad;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.free.unblock.proxy.mimovpn.R;

public class FullscreenNativeActivity extends Activity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_native);
        //设置渲染好的view
        final ViewGroup expressAdContainer = findViewById(R.id.ad_container);
        final View nativeAdView = TTNativeUtil.getInstance().getAdView();
        // With no view the screen opens empty; a view that already has a parent would make addView
        // throw.
        if (nativeAdView != null) {
            expressAdContainer.addView(nativeAdView);
        }
        findViewById(R.id.close_get).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
