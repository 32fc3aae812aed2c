// Stand-in for the CSJ ad SDK's AdSlot: the builder takes the slot settings and keeps none.
package com.bytedance.sdk.openadsdk;

public final class AdSlot {

    public static final class Builder {
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
