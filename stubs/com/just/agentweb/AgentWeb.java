// Stand-in for AgentWeb (not served): the builder chain puts a plain WebView into the given parent with
// the given layout params, and go(url) loads the URL in it.
package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * A plain WebView without AgentWeb's extras: useDefaultIndicator adds no progress bar here, and
 * isInterceptUnkownUrl ignores its flag.
 */
public class AgentWeb {
    private final WebView webView;

    AgentWeb(WebView webView) {
        this.webView = webView;
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    public static class AgentBuilder {
        final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
            WebView webView = new WebView(activity);
            parent.addView(webView, params);
            return new IndicatorBuilder(new AgentWeb(webView));
        }
    }

    public static class IndicatorBuilder {
        final AgentWeb agentWeb;

        IndicatorBuilder(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        public IndicatorBuilder useDefaultIndicator() {
            return this;
        }

        public IndicatorBuilder isInterceptUnkownUrl(boolean intercept) {
            return this;
        }

        public AgentWeb createAgentWeb() {
            return agentWeb;
        }
    }
}
