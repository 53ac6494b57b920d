/* Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): just what this project calls. */
package com.applovin.mediation.ads;

public class MaxInterstitialAd extends MaxFullscreenAd {
    public MaxInterstitialAd(String adUnitId) {
        super(adUnitId, "interstitial");
    }
}
