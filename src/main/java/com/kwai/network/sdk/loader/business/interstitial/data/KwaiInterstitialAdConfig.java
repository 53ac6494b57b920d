/*
 * Configuration for loading a Kwai interstitial ad, which can only be built through its nested
 * Builder because the constructor is private. The load listener is fixed when the Builder is
 * created and is handed to the base KwaiAdConfig. The optional playback listener is copied onto
 * the config at build time and read back through getAdListener.
 */
package com.kwai.network.sdk.loader.business.interstitial.data;

import com.kwai.network.sdk.loader.business.interstitial.interf.IKwaiInterstitialAdListener;
import com.kwai.network.sdk.loader.common.KwaiAdConfig;
import com.kwai.network.sdk.loader.common.interf.AdLoadListener;

public class KwaiInterstitialAdConfig extends KwaiAdConfig<KwaiInterstitialAd> {

    public static class Builder {

        private final AdLoadListener loadListener;

        private IKwaiInterstitialAdListener adListener = null;

        public Builder(AdLoadListener adLoadListener) {
            loadListener = adLoadListener;
        }

        public KwaiInterstitialAdConfig build() {
            KwaiInterstitialAdConfig config = new KwaiInterstitialAdConfig(loadListener);
            // This stays null when setAdListener was never called on the Builder.
            config.adListener = adListener;
            return config;
        }

        public Builder setAdListener(IKwaiInterstitialAdListener adListener) {
            this.adListener = adListener;
            return this;
        }
    }

    private IKwaiInterstitialAdListener adListener = null;


    public IKwaiInterstitialAdListener getAdListener() {
        return adListener;
    }

    private KwaiInterstitialAdConfig(AdLoadListener adLoadListener) {
        super(adLoadListener);
    }


}
