// Stand-in for the Pangle ad SDK public API (ad services are not rebuilt): init succeeds, loads succeed
// at once on the main thread, showing reports show then close.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    public String codeId;

    public static class Builder {
        private final AdSlot s = new AdSlot();

        public Builder setCodeId(String codeId) {
            s.codeId = codeId;
            return this;
        }

        public Builder isExpressAd(boolean express) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return s;
        }
    }
}
