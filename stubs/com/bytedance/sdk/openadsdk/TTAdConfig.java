// Stand-in for the CSJ ad SDK's TTAdConfig: the builder takes the settings and keeps none.
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {

    public static final class Builder {
        public Builder appId(String appId) {
            return this;
        }

        /**
         * The SDK's builder takes the network types as arguments; this one takes none and keeps
         * nothing.
         */
        public Builder directDownloadNetworkType() {
            return this;
        }

        public Builder data(String data) {
            return this;
        }

        public Builder useTextureView(boolean use) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
