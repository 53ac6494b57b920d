/* Stand-in for the Adjust SDK (an attribution service, not rebuilt here): just what this project calls. */
package com.adjust.sdk;

public class AdjustAttribution {
    public String adid;
    public String trackerToken;
    public String trackerName;
    public String network;
    public String campaign;
    public String adgroup;
    public String fbInstallReferrer;
}
