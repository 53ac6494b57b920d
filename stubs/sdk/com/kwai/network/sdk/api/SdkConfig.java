/* Stand-in for the Kwai ads SDK (an ad service, not rebuilt here): just what this project calls. */
package com.kwai.network.sdk.api;

/**
 * The builder ignores appName, appDomain, appStoreUrl and debug, so only appId, token and the init
 * callback ever reach init.
 */
public class SdkConfig {
    public final String appId;
    public final String token;
    public final KwaiInitCallback initCallback;

    private SdkConfig(Builder builder) {
        appId = builder.appId;
        token = builder.token;
        initCallback = builder.initCallback;
    }

    public static class Builder {
        private String appId;
        private String token;
        private KwaiInitCallback initCallback;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder appDomain(String appDomain) {
            return this;
        }

        public Builder appStoreUrl(String appStoreUrl) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder setInitCallback(KwaiInitCallback initCallback) {
            this.initCallback = initCallback;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
