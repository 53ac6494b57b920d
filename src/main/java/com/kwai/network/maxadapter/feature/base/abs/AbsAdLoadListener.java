/*
 * Base load callback for Kwai ads: each callback logs a line that starts with the subclass's
 * getAdTypeName(). The success and failure callbacks also keep the delivered ad or error in public
 * fields, so callers can read the outcome after the SDK reports back. Subclasses call super first
 * and then add their own forwarding.
 */
package com.kwai.network.maxadapter.feature.base.abs;

import com.kwai.network.maxadapter.feature.base.interf.ILogListener;
import com.kwai.network.sdk.constant.KwaiError;
import com.kwai.network.sdk.loader.common.interf.AdLoadListener;

public abstract class AbsAdLoadListener<T> implements AdLoadListener<T> {

    protected final ILogListener logListener;

    /**
     * Neither field is cleared by the other callback, so a reused listener can hold both an error
     * and an ad.
     */
    public KwaiError error = null;

    public T ad = null;

    public AbsAdLoadListener(ILogListener logListener) {
        this.logListener = logListener;
    }

    protected abstract String getAdTypeName();

    @Override
    public void onAdLoadSuccess(String trackId, T ad) {
        logListener.logInfo(getAdTypeName() + " onAdLoadSuccess trackId = " + trackId);
        this.ad = ad;
    }

    @Override
    public void onAdLoadStart(String trackId) {
        logListener.logInfo(getAdTypeName() + " onAdLoadStart trackId = " + trackId);
    }

    @Override
    public void onAdLoadFailed(String trackId, KwaiError error) {
        logListener.logInfo(getAdTypeName() + " onAdLoadFailed trackId = " + trackId + " code = " + error.getCode() + " msg = " + error.getMessage());
        this.error = error;
    }
}
