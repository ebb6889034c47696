/*
 * A dialog that shows the ad view handed over by TTNativeUtil, with a close button. Each creation
 * asks for a view once; because getAdView hands each ad out only once, a recreated dialog gets a
 * new ad or an empty container.
 */
package dev.unlock.billing.ad.ttad;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.free.unblock.proxy.mimovpn.R;

/**
 * The Pangle native ad in a dialog over the current screen, with a close button.
 */
public class TTAdFragment extends DialogFragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_fullscreen_native, container, false);
        ViewGroup adContainer = view.findViewById(R.id.ad_container);
        View adView = TTNativeUtil.getInstance().getAdView();
        if (adView != null) {
            adContainer.addView(adView);
        }
        view.findViewById(R.id.close_get).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // dismissAllowingStateLoss lets a tap close the dialog even after the activity's state has
        // been saved.
        dismissAllowingStateLoss();
    }
}
