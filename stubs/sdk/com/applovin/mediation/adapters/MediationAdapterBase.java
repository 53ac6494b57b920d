/* Stand-in for the AppLovin MAX mediation-adapter API (MAX is an ad service, not rebuilt here): the types an adapter builds on. */
package com.applovin.mediation.adapters;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinSdk;

public abstract class MediationAdapterBase implements MaxAdapter {
    private final AppLovinSdk sdk;
    private MaxReward reward;

    public MediationAdapterBase(AppLovinSdk sdk) {
        this.sdk = sdk;
    }

    protected Context getApplicationContext() {
        return sdk.getContext();
    }

    protected void log(String message) {
        Log.i(getClass().getSimpleName(), message);
    }

    protected void log(String message, Throwable throwable) {
        Log.e(getClass().getSimpleName(), message, throwable);
    }

    /** The reward of the next rewarded show: custom parameters reward_amount and reward_label. */
    protected void configureReward(MaxAdapterResponseParameters parameters) {
        Bundle custom = parameters.getCustomParameters();
        reward = custom == null ? new MaxReward(0, "")
                : new MaxReward(custom.getInt("reward_amount", 0), custom.getString("reward_label", ""));
    }

    protected MaxReward getReward() {
        return reward;
    }
}
