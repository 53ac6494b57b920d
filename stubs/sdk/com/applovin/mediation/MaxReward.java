/* Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): just what this project calls. */
package com.applovin.mediation;

public class MaxReward {
    private final int amount;
    private final String label;

    public MaxReward(int amount, String label) {
        this.amount = amount;
        this.label = label;
    }

    @Override
    public String toString() {
        return amount + " " + label;
    }
}
