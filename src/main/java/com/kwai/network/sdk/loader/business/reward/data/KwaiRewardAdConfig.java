/*
 * The same builder-only configuration as the interstitial config, but for Kwai rewarded ads. The
 * load listener given to the Builder goes to the base KwaiAdConfig. The rewarded playback listener
 * is attached at build time and stays null unless it was set.
 */
package com.kwai.network.sdk.loader.business.reward.data;

import com.kwai.network.sdk.loader.business.reward.interf.IKwaiRewardAdListener;
import com.kwai.network.sdk.loader.common.KwaiAdConfig;
import com.kwai.network.sdk.loader.common.interf.AdLoadListener;

public class KwaiRewardAdConfig extends KwaiAdConfig<KwaiRewardAd> {

    public static class Builder {
        private final AdLoadListener loadListener;

        private IKwaiRewardAdListener adListener = null;

        public Builder(AdLoadListener adLoadListener) {

            loadListener = adLoadListener;
        }

        public KwaiRewardAdConfig build() {
            KwaiRewardAdConfig config = new KwaiRewardAdConfig(loadListener);
            // Each build() call creates a new config, so later setAdListener calls on the Builder
            // leave configs that were already built unchanged.
            config.adListener = adListener;
            return config;
        }

        public Builder setAdListener(IKwaiRewardAdListener adListener) {
            this.adListener = adListener;
            return this;
        }
    }

    private IKwaiRewardAdListener adListener = null;

    public IKwaiRewardAdListener getAdListener() {
        return adListener;
    }


    private KwaiRewardAdConfig(AdLoadListener adLoadListener) {
        super(adLoadListener);
    }


}
