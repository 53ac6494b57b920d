/*
 * Reads the Kwai SDK settings (app id, token, app name, domain, store URL, tag id and floor price)
 * from the MAX adapter's custom-parameter bundle. This happens once, in the constructor, and the
 * values go into public string fields. A setting missing from the bundle keeps its default: an
 * empty string, or "0.0" for the floor price, which is held as text rather than a number.
 */
package com.kwai.network.maxadapter.model;

import android.os.Bundle;

import com.applovin.mediation.adapter.parameters.MaxAdapterParameters;
import com.kwai.network.maxadapter.heper.KwaiMediationHelper;

public class KwaiInitialize {

    private final MaxAdapterParameters parameters;

    public String appId = "";
    public String token = "";
    public String appName = "";
    public String domain = "";
    public String storeUrl = "";
    public String tagId = "";
    public String floorPrice = "0.0";

    public KwaiInitialize(MaxAdapterParameters parameters) {
        this.parameters = parameters;
        readCustomParameters();
    }

    /**
     * Reads the SDK settings from the custom parameters.
     */
    private void readCustomParameters() {
        if (parameters.getCustomParameters() == null) return;
        Bundle bundle = parameters.getCustomParameters();

        // Each cast expects a String under its key. getBundleValue returns whatever the bundle
        // stores, so a value of another type throws ClassCastException here.
        appId = (String) KwaiMediationHelper.getBundleValue(bundle, "appId", "");
        token = (String) KwaiMediationHelper.getBundleValue(bundle, "token", "");
        appName = (String) KwaiMediationHelper.getBundleValue(bundle, "appName", "");
        domain = (String) KwaiMediationHelper.getBundleValue(bundle, "domain", "");
        storeUrl = (String) KwaiMediationHelper.getBundleValue(bundle, "storeUrl", "");
        tagId = (String) KwaiMediationHelper.getBundleValue(bundle, "tagId", "");
        floorPrice = (String) KwaiMediationHelper.getBundleValue(bundle, "floorPrice", "0.0");
    }

    @Override
    public String toString() {
        return "appId:" + appId + " token:" + token + " appName:" + appName + " domain:" + domain
                + " storeUrl:" + storeUrl + " tagId:" + tagId + " floorPrice:" + floorPrice;
    }
}
