/* Stand-in for the AppLovin MAX mediation-adapter API (MAX is an ad service, not rebuilt here): the types an adapter builds on. */
package com.applovin.mediation.adapter;

import android.app.Activity;

import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;

public interface MaxAdapter {
    void initialize(MaxAdapterInitializationParameters parameters, Activity activity, OnCompletionListener onCompletionListener);

    String getSdkVersion();

    String getAdapterVersion();

    void onDestroy();

    enum InitializationStatus {
        INITIALIZING,
        INITIALIZED_SUCCESS,
        INITIALIZED_FAILURE
    }

    interface OnCompletionListener {
        void onCompletion(InitializationStatus status, String message);
    }
}
