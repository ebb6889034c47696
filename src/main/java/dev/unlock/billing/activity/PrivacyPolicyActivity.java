/*
 * Shows the privacy policy bundled as an HTML asset. An AgentWeb view fills the webview layout,
 * with the library's default progress indicator. FreeTrailActivity opens this screen from its
 * privacy link.
 */
package dev.unlock.billing.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.free.unblock.proxy.mimovpn.R;
import com.just.agentweb.AgentWeb;

public class PrivacyPolicyActivity extends BaseAppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        LinearLayout linearLayout = findViewById(R.id.webview);
        linearLayout.setVisibility(View.VISIBLE);
        AgentWeb mAgentWeb = AgentWeb.with(this)//传入Activity
                .setAgentWebParent(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件
                .useDefaultIndicator()// 使用默认进度条

                .isInterceptUnkownUrl(false)
                .createAgentWeb()
                .ready()
                .go("file:///android_asset/security_privacy.html");
    }
}
