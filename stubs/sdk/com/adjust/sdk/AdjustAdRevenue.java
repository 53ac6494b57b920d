/* Stand-in for the Adjust SDK (an attribution service, not rebuilt here): just what this project calls. */
package com.adjust.sdk;

/**
 * Stores each set value unchecked; toString joins all six, printing null for unset ones.
 */
public class AdjustAdRevenue {
    public final String source;
    public String unit;
    public String placement;
    public String network;
    public Double revenue;
    public String currency;

    public AdjustAdRevenue(String source) {
        this.source = source;
    }

    public void setAdRevenueUnit(String unit) {
        this.unit = unit;
    }

    public void setAdRevenuePlacement(String placement) {
        this.placement = placement;
    }

    public void setAdRevenueNetwork(String network) {
        this.network = network;
    }

    public void setRevenue(Double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    @Override
    public String toString() {
        return source + " " + network + " " + unit + " " + placement + " " + revenue + " " + currency;
    }
}
