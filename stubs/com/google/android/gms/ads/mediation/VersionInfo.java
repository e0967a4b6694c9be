// Stand-in for the Google Mobile Ads SDK's mediation VersionInfo (play-services-ads, not served here).
package com.google.android.gms.ads.mediation;

public class VersionInfo {
    public VersionInfo(int majorVersion, int minorVersion, int microVersion) {
    }
}
