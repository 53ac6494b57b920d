/* Stand-in for the Adjust SDK (an attribution service, not rebuilt here): just what this project calls. */
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
