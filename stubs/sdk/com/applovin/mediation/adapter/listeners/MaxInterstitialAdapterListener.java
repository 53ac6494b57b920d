/* Stand-in for the AppLovin MAX mediation-adapter API (MAX is an ad service, not rebuilt here): the types an adapter builds on. */
package com.applovin.mediation.adapter.listeners;

import com.applovin.mediation.adapter.MaxAdapterError;

public interface MaxInterstitialAdapterListener {
    void onInterstitialAdLoaded();

    void onInterstitialAdLoadFailed(MaxAdapterError error);

    void onInterstitialAdDisplayed();

    void onInterstitialAdDisplayFailed(MaxAdapterError error);

    void onInterstitialAdClicked();

    void onInterstitialAdHidden();
}
