/* Stand-in for the Kwai ads SDK (an ad service, not rebuilt here): just what this project calls. */
package com.kwai.network.sdk.loader.business.interstitial.data;

import com.kwai.network.sdk.constant.KwaiError;
import com.kwai.network.sdk.loader.business.interstitial.interf.IKwaiInterstitialAdListener;
import com.kwai.network.sdk.loader.common.KwaiFullscreenAd;

/**
 * The interstitial ad never calls onAdClick in this stub, unlike the real SDK, which reports a
 * player's tap on the ad.
 */
public class KwaiInterstitialAd extends KwaiFullscreenAd {
    private final IKwaiInterstitialAdListener listener;

    public KwaiInterstitialAd(String price, IKwaiInterstitialAdListener listener) {
        super(price);
        this.listener = listener;
    }

    @Override
    protected void onShow() {
        if (listener != null) listener.onAdShow();
    }

    @Override
    protected void onShowFailed(KwaiError error) {
        if (listener != null) listener.onAdShowFailed(error);
    }

    @Override
    protected void onFinish() {
        if (listener == null) return;
        listener.onAdPlayComplete();
        listener.onAdClose();
    }
}
