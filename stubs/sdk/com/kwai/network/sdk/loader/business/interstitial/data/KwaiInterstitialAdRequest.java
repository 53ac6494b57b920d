/* Stand-in for the Kwai ads SDK (an ad service, not rebuilt here): just what this project calls. */
package com.kwai.network.sdk.loader.business.interstitial.data;

import com.kwai.network.sdk.loader.common.KwaiAdRequest;

public class KwaiInterstitialAdRequest extends KwaiAdRequest {
    public KwaiInterstitialAdRequest(String tagId) {
        super(tagId);
    }
}
