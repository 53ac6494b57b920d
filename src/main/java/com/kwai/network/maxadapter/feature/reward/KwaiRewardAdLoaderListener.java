/*
 * Load listener for Kwai rewarded ads. After the base class has logged and stored the ad or the
 * error, it reports the result to AppLovin MAX as loaded or load-failed. The loaded ad stays in
 * the inherited public ad field, and MAX only receives a notification.
 */
package com.kwai.network.maxadapter.feature.reward;

import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.kwai.network.maxadapter.feature.base.abs.AbsAdLoadListener;
import com.kwai.network.maxadapter.feature.base.interf.ILogListener;
import com.kwai.network.sdk.constant.KwaiError;
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAd;

public class KwaiRewardAdLoaderListener extends AbsAdLoadListener<KwaiRewardAd> {

    private final MaxRewardedAdapterListener adapterListener;

    public KwaiRewardAdLoaderListener(ILogListener logListener, MaxRewardedAdapterListener
            maxRewardedAdapterListener) {
        super(logListener);
        this.adapterListener = maxRewardedAdapterListener;
    }

    @Override
    protected String getAdTypeName() {
        return "KwaiRewardAd";
    }

    @Override
    public void onAdLoadFailed(String trackId, KwaiError error) {
        // Super runs first, so the error is logged and stored before MAX is told. Unlike
        // KwaiRewardAdListener, this class does not null-check adapterListener, so it must be
        // non-null here.
        super.onAdLoadFailed(trackId, error);
        MaxAdapterError errorMax = new MaxAdapterError(error.getCode(), error.getMessage());
        adapterListener.onRewardedAdLoadFailed(errorMax);
    }

    @Override
    public void onAdLoadSuccess(String trackId, KwaiRewardAd rewardCachedAd) {
        super.onAdLoadSuccess(trackId, rewardCachedAd);
        adapterListener.onRewardedAdLoaded();
    }
}
