// Stand-in for the Adjust SDK's session success listener (an attribution service, not rebuilt here).
package com.adjust.sdk;

public interface OnSessionTrackingSucceededListener {
    void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess sessionSuccess);
}
