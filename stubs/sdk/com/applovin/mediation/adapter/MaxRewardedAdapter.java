/* Stand-in for the AppLovin MAX mediation-adapter API (MAX is an ad service, not rebuilt here): the types an adapter builds on. */
package com.applovin.mediation.adapter;

import android.app.Activity;

import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

public interface MaxRewardedAdapter {
    void loadRewardedAd(MaxAdapterResponseParameters parameters, Activity activity, MaxRewardedAdapterListener listener);

    void showRewardedAd(MaxAdapterResponseParameters parameters, Activity activity, MaxRewardedAdapterListener listener);
}
