// Stand-in for the Pangle ad SDK public API (ad services are not rebuilt): init succeeds, loads succeed
// at once on the main thread, showing reports show then close.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder useTextureView(boolean use) {
            return this;
        }

        public Builder setGDPR(int gdpr) {
            return this;
        }

        public Builder setCCPA(int ccpa) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public Builder coppa(int coppa) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
