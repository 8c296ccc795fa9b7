// Stand-in for the Adjust SDK's session success (an attribution service, not rebuilt here).
package com.adjust.sdk;

public class AdjustSessionSuccess {
    public String adid;
}
