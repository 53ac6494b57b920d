/* Stand-in for the Kwai ads SDK (an ad service, not rebuilt here): just what this project calls. */
package com.kwai.network.sdk.api;

public interface KwaiInitCallback {
    void onSuccess();

    void onFail(int code, String message);
}
