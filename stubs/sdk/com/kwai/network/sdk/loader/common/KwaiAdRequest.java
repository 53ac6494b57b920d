/* Stand-in for the Kwai ads SDK (an ad service, not rebuilt here): just what this project calls. */
package com.kwai.network.sdk.loader.common;

import java.util.HashMap;
import java.util.Map;

public class KwaiAdRequest {
    public final String tagId;
    public final Map<String, String> extInfo = new HashMap<>();

    public KwaiAdRequest(String tagId) {
        this.tagId = tagId;
    }
}
