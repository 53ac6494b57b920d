/* Stand-in for the Kwai ads SDK (an ad service, not rebuilt here): just what this project calls. */
package com.kwai.network.sdk.loader.common.interf;

public interface IKwaiAdLoader<R> {
    void loadAd(R request);

    void release();
}
