package com.kwai.network.maxadapter.heper;

import android.os.Bundle;
import android.text.TextUtils;

public class KwaiMediationHelper {

    /**
     * Returns the value stored under the key, or the default when it is missing or cannot be read.
     */
    public static Object getBundleValue(Bundle bundle, String key, Object defValue) {
        Object obj = defValue;
        // A key that is present but holds null returns null, not defValue.
        if (TextUtils.isEmpty(key) || bundle == null || !bundle.containsKey(key)) {
            return obj;
        }
        try {
            obj = bundle.get(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }
}
