/* Stand-in for the Kwai ads SDK (an ad service, not rebuilt here): just what this project calls. */
package com.kwai.network.sdk.loader.business.interstitial.interf;

import com.kwai.network.sdk.constant.KwaiError;

public interface IKwaiInterstitialAdListener {
    void onAdShow();

    void onAdShowFailed(KwaiError error);

    void onAdClick();

    void onAdPlayComplete();

    void onAdClose();
}
