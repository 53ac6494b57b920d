/* Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): just what this project calls. */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkInitializationConfiguration {
    public static Builder builder(String sdkKey, Context context) {
        return new Builder();
    }

    public static class Builder {
        public Builder setMediationProvider(String provider) {
            return this;
        }

        public AppLovinSdkInitializationConfiguration build() {
            return new AppLovinSdkInitializationConfiguration();
        }
    }
}
