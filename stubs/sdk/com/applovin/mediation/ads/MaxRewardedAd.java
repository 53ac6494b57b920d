/* Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): just what this project calls. */
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

/** One instance per ad unit; the reward comes just before the ad closes. */
public class MaxRewardedAd extends MaxFullscreenAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId, "rewarded");
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId) {
        return instances.computeIfAbsent(adUnitId, MaxRewardedAd::new);
    }

    @Override
    void finish(MaxAd ad) {
        ((MaxRewardedAdListener) listener).onUserRewarded(ad, new MaxReward(1, "reward"));
        super.finish(ad);
    }
}
