/* Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): just what this project calls. */
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);
}
