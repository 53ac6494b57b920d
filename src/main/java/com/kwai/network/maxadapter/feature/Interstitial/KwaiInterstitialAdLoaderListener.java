/*
 * Turns the result of a Kwai interstitial load into MAX load callbacks. In each case the shared
 * base listener handles the result first, and then the MAX listener is told. The loaded ad is
 * passed to the base class and is not kept in this class.
 */
package com.kwai.network.maxadapter.feature.Interstitial;

import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.kwai.network.maxadapter.feature.base.abs.AbsAdLoadListener;
import com.kwai.network.maxadapter.feature.base.interf.ILogListener;
import com.kwai.network.sdk.constant.KwaiError;
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAd;

public class KwaiInterstitialAdLoaderListener extends AbsAdLoadListener<KwaiInterstitialAd> {
    private final MaxInterstitialAdapterListener interstitialListener;

    public KwaiInterstitialAdLoaderListener(ILogListener logListener, MaxInterstitialAdapterListener interstitialListener) {
        super(logListener);
        this.interstitialListener = interstitialListener;
    }

    @Override
    protected String getAdTypeName() {
        // Gives the base class the fixed type name it asks for through this hook.
        return "KwaiInterstitialAd";
    }

    /**
     * The base handling runs before MAX hears of the failure. The MAX error reuses the Kwai code
     * and the getMessage() message, so error must not be null.
     */
    @Override
    public void onAdLoadFailed(String tag, KwaiError error) {
        super.onAdLoadFailed(tag, error);
        interstitialListener.onInterstitialAdLoadFailed(new MaxAdapterError(error.getCode(), error.getMessage()));
    }

    @Override
    public void onAdLoadSuccess(String tag, KwaiInterstitialAd ad) {
        // The base class receives the ad before MAX is told it loaded. No reference to the ad goes
        // to MAX from here.
        super.onAdLoadSuccess(tag, ad);
        interstitialListener.onInterstitialAdLoaded();
    }
}
