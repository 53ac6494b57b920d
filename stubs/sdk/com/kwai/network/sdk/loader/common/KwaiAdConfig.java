/* Stand-in for the Kwai ads SDK (an ad service, not rebuilt here): just what this project calls. */
package com.kwai.network.sdk.loader.common;

import com.kwai.network.sdk.loader.common.interf.AdLoadListener;

public class KwaiAdConfig<T> {
    private final AdLoadListener<T> adLoadListener;

    @SuppressWarnings("unchecked")
    public KwaiAdConfig(AdLoadListener adLoadListener) {
        this.adLoadListener = adLoadListener;
    }

    public AdLoadListener<T> getAdLoadListener() {
        return adLoadListener;
    }
}
