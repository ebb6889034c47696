/*
 * Screen shown after a connection, with the bound connect-button background, a wave animation, a
 * reward progress bar and a five-star rating row. Taps on the rating layout and list go through
 * the base tag-based click dispatch. Taps on each star go straight to rating, which logs an
 * "af_rate" event and opens the rating target. A native ad fills the ad container unless the user
 * is VIP.
 */
package dev.unlock.billing.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.free.unblock.proxy.mimovpn.R;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import dev.unlock.billing.App;
import dev.unlock.billing.constant.EventKit;
import dev.unlock.billing.ui.ConnectButtonBackground;
import dev.unlock.billing.ui.RatingAdapter;
import dev.unlock.billing.ui.WaveView;
import dev.unlock.billing.utils.ExternalTools;
import dev.unlock.billing.utils.SkuRequestAPI;

import java.util.Arrays;
import java.util.HashMap;

public class ConnectedActivity extends BaseAppCompatActivity {

    public ProgressBar rewardProgress;
    public TextView rewardProgressText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_connected);
        ConnectButtonBackground connectButtonBackground = findViewById(R.id.view_connect_back);
        connectButtonBackground.bindConnectButton(findViewById(R.id.button_connect));

        WaveView waveView = findViewById(R.id.wave_view);
        waveView.setShowing(true);

        rewardProgress = findViewById(R.id.progress_reward);
        rewardProgressText = findViewById(R.id.progress_reward_text);

        // These rely on BaseAppCompatActivity.onClick, which calls the method named by each view's
        // tag.
        listenClick(R.id.layout_rating);

        listenClick(R.id.list_rating_star);
        RecyclerView list = findViewById(R.id.list_rating_star);
        list.setOnClickListener(this);
        list.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        // Four filled stars out of five. Each star row takes its own tap and calls rating().
        RatingAdapter ratingAdapter = new RatingAdapter(Arrays.asList(true, true, true, true, false));
        ratingAdapter.setOnClickListener(this::rating);
        list.setAdapter(ratingAdapter);


        loadUnifiedNativeAd();

    }

    public void loadUnifiedNativeAd() {
        View aView = findViewById(R.id.ad_container);
        // The container stays invisible for VIP users, because the return comes before any load,
        // and for others until an ad arrives.
        aView.setVisibility(View.INVISIBLE);

        if (App.getInstance().isVip())
            return;

        // The ad unit id comes from the native1 field of the fetched ad config.
        String NATIVE_AD = SkuRequestAPI.adEntity.getNative1();
        AdLoader adLoader = new AdLoader.Builder(getApplicationContext(), NATIVE_AD)
                .forUnifiedNativeAd(unifiedNativeAd -> {
                    View bView = findViewById(R.id.ad_container);
                    bView.setVisibility(View.VISIBLE);

                    // The ARGB value gives a mostly opaque white background, with alpha 0xcc of
                    // 0xff.
                    NativeTemplateStyle styles =
                            new NativeTemplateStyle.Builder().withMainBackgroundColor(new ColorDrawable(0xccffffff)).build();

                    TemplateView template = findViewById(R.id.template_ad);
                    template.setStyles(styles);
                    template.setNativeAd(unifiedNativeAd);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("action", "loaded");
                    map.put("af_adrev_ad_type", "UnifiedNativeAd");
                }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Takes a View so the base tag dispatch can find it through getMethod.
     */
    public void close(View view) {
        finish();
    }


    /**
     * The event is tagged with page "connected" before the rating target opens.
     */
    public void rating(View view) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "rate");
        map.put("page", "connected");
        EventKit.getInstance().trackEvent(App.getInstance(), "af_rate", map);
        ExternalTools.toRating();
    }
}
