/* Stand-in for the Adjust SDK (an attribution service, not rebuilt here): just what this project calls. */
package com.adjust.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * onCreate hands the listener an attribution made from the config: network and campaign are the
 * settings adjust.network (default Organic) and adjust.campaign. Tracked revenue is recorded.
 */
public class Adjust {
    private static final List<AdjustAdRevenue> trackedRevenues = new CopyOnWriteArrayList<>();
    private static boolean resumed;

    public static void onCreate(AdjustConfig config) {
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.adid = UUID.nameUUIDFromBytes(config.appToken.getBytes()).toString();
        attribution.trackerToken = config.appToken;
        attribution.network = System.getProperty("adjust.network", "Organic");
        attribution.campaign = System.getProperty("adjust.campaign", "");
        attribution.adgroup = "";
        attribution.trackerName = attribution.network + "::" + attribution.campaign;
        attribution.fbInstallReferrer = "";
        if (config.attributionListener != null) {
            new Handler(Looper.getMainLooper()).post(() -> config.attributionListener.onAttributionChanged(attribution));
        }
    }

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        trackedRevenues.add(adRevenue);
        System.out.println("[Adjust stand-in] ad revenue " + adRevenue);
    }

    public static List<AdjustAdRevenue> getTrackedRevenues() {
        return trackedRevenues;
    }
}
