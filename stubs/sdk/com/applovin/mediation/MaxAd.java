/* Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): just what this project calls. */
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;
    private final String networkName;
    private final double revenue;
    private final String placement;

    public MaxAd(String adUnitId, String networkName, double revenue, String placement) {
        this.adUnitId = adUnitId;
        this.networkName = networkName;
        this.revenue = revenue;
        this.placement = placement;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getNetworkName() {
        return networkName;
    }

    /** Revenue of this impression in USD. */
    public double getRevenue() {
        return revenue;
    }

    public String getPlacement() {
        return placement;
    }
}
