/* Stand-in for the Kwai ads SDK (an ad service, not rebuilt here): just what this project calls. */
package com.kwai.network.sdk.api;

import android.os.Handler;
import android.os.Looper;

import com.kwai.network.sdk.constant.KwaiError;
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAd;
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAdConfig;
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAdRequest;
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAd;
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAdConfig;
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAdRequest;
import com.kwai.network.sdk.loader.common.KwaiAdRequest;
import com.kwai.network.sdk.loader.common.interf.AdLoadListener;
import com.kwai.network.sdk.loader.common.interf.IKwaiAdLoader;

import java.util.function.Function;

/**
 * A load is filled with an ad priced at the setting kwai.FORMAT.price; without it, or under the
 * request's bidfloor, the load fails with no fill. A released loader delivers nothing.
 */
public class KwaiAdLoaderManager {
    /**
     * Unlike the real SDK, no ad server is contacted: each fill comes only from a system property
     * and is answered on the main looper.
     */
    public static final int NO_FILL = 40001;

    public IKwaiAdLoader<KwaiInterstitialAdRequest> buildInterstitialAdLoader(KwaiInterstitialAdConfig config) {
        return new Loader<>("interstitial", config.getAdLoadListener(),
                price -> new KwaiInterstitialAd(price, config.getAdListener()));
    }

    public IKwaiAdLoader<KwaiRewardAdRequest> buildRewardAdLoader(KwaiRewardAdConfig config) {
        return new Loader<>("reward", config.getAdLoadListener(),
                price -> new KwaiRewardAd(price, config.getAdListener()));
    }

    private static class Loader<R extends KwaiAdRequest> implements IKwaiAdLoader<R> {
        private final String format;
        private AdLoadListener<Object> listener;
        private final Function<String, Object> ads;

        @SuppressWarnings("unchecked")
        Loader(String format, AdLoadListener<?> listener, Function<String, Object> ads) {
            this.format = format;
            this.listener = (AdLoadListener<Object>) listener;
            this.ads = ads;
        }

        @Override
        public void loadAd(R request) {
            AdLoadListener<Object> target = listener;
            if (target == null) return;
            // The request's tagId serves as the track id in every load callback.
            String trackId = request.tagId;
            String price = System.getProperty("kwai." + format + ".price");
            target.onAdLoadStart(trackId);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener == null) return; // released meanwhile
                if (price == null || Double.parseDouble(price) < floor(request)) {
                    target.onAdLoadFailed(trackId, new KwaiError(NO_FILL, "no fill"));
                } else {
                    target.onAdLoadSuccess(trackId, ads.apply(price));
                }
            });
        }

        /**
         * A missing or unparsable bidfloor counts as 0, so any non-negative set price fills.
         */
        private static double floor(KwaiAdRequest request) {
            try {
                return Double.parseDouble(request.extInfo.get("bidfloor"));
            } catch (RuntimeException e) {
                return 0;
            }
        }

        @Override
        public void release() {
            listener = null;
        }
    }
}
