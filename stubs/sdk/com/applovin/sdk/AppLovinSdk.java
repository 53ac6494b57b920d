/* Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): just what this project calls. */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {
    private static AppLovinSdk instance;
    private final Context context;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();

    private AppLovinSdk(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk(context);
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    /** Reports initialized on the main thread. */
    public void initialize(AppLovinSdkInitializationConfiguration configuration, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
