/*
 * Bridges Kwai rewarded-ad playback events to AppLovin MAX. Each SDK callback logs its name and
 * then, when a MAX adapter listener was supplied, calls the matching MAX rewarded callback for
 * click, display, display failure, hide or reward. The reward is not built here; it is fetched
 * from the injected IRewardListener at the moment the reward is earned. onAdPlayComplete only
 * logs, because it has no MAX counterpart.
 */
package com.kwai.network.maxadapter.feature.reward;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.kwai.network.maxadapter.feature.base.interf.ILogListener;
import com.kwai.network.sdk.constant.KwaiError;
import com.kwai.network.sdk.loader.business.reward.interf.IKwaiRewardAdListener;

public class KwaiRewardAdListener implements IKwaiRewardAdListener {

    private final ILogListener logListener;

    private final IRewardListener rewardListener;

    private final MaxRewardedAdapterListener adapterListener;

    /**
     * Supplies the MaxReward to report, and is asked once per onRewardEarned call.
     */
    public interface IRewardListener {

        MaxReward getMaxReward();
    }

    public KwaiRewardAdListener(ILogListener logListener, IRewardListener rewardListener, MaxRewardedAdapterListener
            maxRewardedAdapterListener) {
        this.logListener = logListener;
        this.rewardListener = rewardListener;
        this.adapterListener = maxRewardedAdapterListener;
    }

    @Override
    public void onAdClick() {
        logListener.logInfo("onAdClick");
        if (adapterListener != null) {
            adapterListener.onRewardedAdClicked();
        }
    }

    @Override
    public void onRewardEarned() {
        logListener.logInfo("onRewardEarned");
        // Without a reward provider, MAX is still told the user was rewarded, with a null reward.
        MaxReward reward = rewardListener == null ? null : rewardListener.getMaxReward();
        if (adapterListener != null) {
            adapterListener.onUserRewarded(reward);
        }
    }

    @Override
    public void onAdPlayComplete() {
        logListener.logInfo("onAdPlayComplete");
    }

    @Override
    public void onAdClose() {
        logListener.logInfo("onAdClose");
        if (adapterListener != null) {
            adapterListener.onRewardedAdHidden();
        }
    }

    @Override
    public void onAdShow() {
        logListener.logInfo("onAdShow");
        if (adapterListener != null) {
            adapterListener.onRewardedAdDisplayed();
        }
    }

    @Override
    public void onAdShowFailed(KwaiError error) {
        logListener.logInfo("onAdShowFailed code = " + error.getCode() + " " +
                "error message = " + error);
        if (adapterListener != null) {
            // The Kwai error code and message are carried over unchanged into the MAX error.
            MaxAdapterError maxAdapterError = new MaxAdapterError(error.getCode(), error.getMessage());
            adapterListener.onRewardedAdDisplayFailed(maxAdapterError);
        }
    }
}
