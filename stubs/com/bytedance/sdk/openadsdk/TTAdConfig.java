// Stand-in for the Pangle ad SDK public API (ad services are not rebuilt): init succeeds, loads succeed
// at once on the main thread, showing reports show then close.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    public String appId;
    public int gdpr;
    public int ccpa;
    public int coppa;

    public static class Builder {
        private final TTAdConfig c = new TTAdConfig();

        public Builder appId(String appId) {
            c.appId = appId;
            return this;
        }

        public Builder useTextureView(boolean use) {
            return this;
        }

        public Builder setGDPR(int gdpr) {
            c.gdpr = gdpr;
            return this;
        }

        public Builder setCCPA(int ccpa) {
            c.ccpa = ccpa;
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public Builder coppa(int coppa) {
            c.coppa = coppa;
            return this;
        }

        public TTAdConfig build() {
            return c;
        }
    }
}
