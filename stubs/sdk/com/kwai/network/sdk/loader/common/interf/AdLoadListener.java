/* Stand-in for the Kwai ads SDK (an ad service, not rebuilt here): just what this project calls. */
package com.kwai.network.sdk.loader.common.interf;

import com.kwai.network.sdk.constant.KwaiError;

public interface AdLoadListener<T> {
    void onAdLoadStart(String trackId);

    void onAdLoadSuccess(String trackId, T ad);

    void onAdLoadFailed(String trackId, KwaiError error);
}
