/* Stand-in for the AppLovin MAX mediation-adapter API (MAX is an ad service, not rebuilt here): the types an adapter builds on. */
package com.applovin.mediation.adapter;

import com.applovin.mediation.MaxError;

public class MaxAdapterError extends MaxError {
    public static final MaxAdapterError NOT_INITIALIZED = new MaxAdapterError(-5202, "Not initialized");
    public static final MaxAdapterError AD_NOT_READY = new MaxAdapterError(-5205, "Ad not ready");
    public static final MaxAdapterError TIMEOUT = new MaxAdapterError(-5206, "Timeout");
    public static final MaxAdapterError INTERNAL_ERROR = new MaxAdapterError(-5209, "Internal error");

    public MaxAdapterError(int code, String message) {
        super(code, message);
    }

    @Override
    public String toString() {
        return "MaxAdapterError(" + getCode() + ", " + getMessage() + ")";
    }
}
