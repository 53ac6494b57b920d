/* Stand-in for the Kwai ads SDK (an ad service, not rebuilt here): just what this project calls. */
package com.kwai.network.sdk.loader.business.reward.data;

import com.kwai.network.sdk.constant.KwaiError;
import com.kwai.network.sdk.loader.business.reward.interf.IKwaiRewardAdListener;
import com.kwai.network.sdk.loader.common.KwaiFullscreenAd;

/**
 * The rewarded ad never calls onAdClick in this stub, unlike the real SDK, which reports a
 * player's tap on the ad.
 */
public class KwaiRewardAd extends KwaiFullscreenAd {
    private final IKwaiRewardAdListener listener;

    public KwaiRewardAd(String price, IKwaiRewardAdListener listener) {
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
        listener.onRewardEarned();
        listener.onAdPlayComplete();
        listener.onAdClose();
    }
}
