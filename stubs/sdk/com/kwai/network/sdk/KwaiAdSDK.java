/* Stand-in for the Kwai ads SDK (an ad service, not rebuilt here): just what this project calls. */
package com.kwai.network.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.kwai.network.sdk.api.KwaiAdLoaderManager;
import com.kwai.network.sdk.api.SdkConfig;

/** Init succeeds with a non-empty app id and token; until then there is no loader manager. */
public class KwaiAdSDK {
    private static volatile KwaiAdLoaderManager loaderManager;

    public static void init(Context context, SdkConfig config) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(config.appId) || TextUtils.isEmpty(config.token)) {
                if (config.initCallback != null) config.initCallback.onFail(40003, "appId or token is empty");
                return;
            }
            loaderManager = new KwaiAdLoaderManager();
            if (config.initCallback != null) config.initCallback.onSuccess();
        });
    }

    public static KwaiAdLoaderManager getKwaiAdLoaderManager() {
        return loaderManager;
    }

    public static String getSDKVersion() {
        return "1.0.0-stand-in";
    }
}
