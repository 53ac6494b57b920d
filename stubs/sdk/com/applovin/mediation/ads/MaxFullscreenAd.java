/* Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): just what this project calls. */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

/**
 * A load is filled with an ad whose revenue (USD) is the setting max.FORMAT.revenue; without it
 * the load fails with no fill. A shown ad reports displayed and revenue paid, and closes
 * CLOSE_AFTER_MS (or the setting ad.close.after) later, as a player who watched it.
 */
abstract class MaxFullscreenAd {
    static final long CLOSE_AFTER_MS = 5000;
    final Handler handler = new Handler(Looper.getMainLooper());
    final String adUnitId;
    private final String format;
    MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd loaded;

    MaxFullscreenAd(String adUnitId, String format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public boolean isReady() {
        return loaded != null;
    }

    public void loadAd() {
        String revenue = System.getProperty("max." + format + ".revenue");
        handler.post(() -> {
            if (revenue == null) {
                listener.onAdLoadFailed(adUnitId, new MaxError(204, "No fill"));
            } else {
                loaded = new MaxAd(adUnitId, "AppLovin", Double.parseDouble(revenue), null);
                listener.onAdLoaded(loaded);
            }
        });
    }

    public void showAd(String placement, String customData, Activity activity) {
        if (loaded == null) {
            listener.onAdDisplayFailed(null, new MaxError(-24, "Ad not ready"));
            return;
        }
        MaxAd ad = new MaxAd(adUnitId, loaded.getNetworkName(), loaded.getRevenue(), placement);
        loaded = null;
        System.out.println("[MAX stand-in] showing " + format + " " + adUnitId + " revenue " + ad.getRevenue());
        listener.onAdDisplayed(ad);
        if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
        handler.postDelayed(() -> finish(ad), Long.getLong("ad.close.after", CLOSE_AFTER_MS));
    }

    void finish(MaxAd ad) {
        listener.onAdHidden(ad);
    }
}
