/* Stand-in for the Kwai ads SDK (an ad service, not rebuilt here): just what this project calls. */
package com.kwai.network.sdk.loader.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.kwai.network.sdk.constant.ErrorMsg;
import com.kwai.network.sdk.constant.KwaiError;

/**
 * A loaded ad, shown once: it reports its show, then closes CLOSE_AFTER_MS (or the setting
 * ad.close.after) later, as a player who watched it.
 */
public abstract class KwaiFullscreenAd {
    static final long CLOSE_AFTER_MS = 5000;
    private final String price;
    private boolean shown;

    protected KwaiFullscreenAd(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public boolean isReady() {
        return !shown;
    }

    public void show(Activity activity) {
        if (shown) {
            onShowFailed(new KwaiError(-1, ErrorMsg.adAlreadyShown));
            return;
        }
        shown = true;
        System.out.println("[Kwai stand-in] showing " + getClass().getSimpleName() + " price " + price);
        onShow();
        new Handler(Looper.getMainLooper()).postDelayed(this::onFinish, Long.getLong("ad.close.after", CLOSE_AFTER_MS));
    }

    protected abstract void onShow();

    protected abstract void onShowFailed(KwaiError error);

    /** The player watched it to the end and closed it. */
    protected abstract void onFinish();
}
