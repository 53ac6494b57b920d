/* Stand-in for the Adjust SDK (an attribution service, not rebuilt here): just what this project calls. */
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    final String appToken;
    final String environment;
    OnAttributionChangedListener attributionListener;
    boolean sendInBackground;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        this.attributionListener = listener;
    }

    public void setSendInBackground(boolean sendInBackground) {
        this.sendInBackground = sendInBackground;
    }
}
