// Stand-in for the Adjust SDK's attribution listener (an attribution service, not rebuilt here).
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
