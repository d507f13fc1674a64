package com.bytedance.sdk.openadsdk;

/* Stand-in for the ad SDK (an ad service: not rebuilt, not served here); see TTAdSdk. */
public class AdSlot {

    /** A placeholder ad fits any slot and any size. */
    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            return this;
        }

        public Builder setImageAcceptedSize(int widthPx, int heightPx) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
