/* Stand-in for the Kwai ads SDK (an ad service, not rebuilt here): just what this project calls. */
package com.kwai.network.sdk.loader.business.reward.data;

import com.kwai.network.sdk.loader.common.KwaiAdRequest;

public class KwaiRewardAdRequest extends KwaiAdRequest {
    public KwaiRewardAdRequest(String tagId) {
        super(tagId);
    }
}
