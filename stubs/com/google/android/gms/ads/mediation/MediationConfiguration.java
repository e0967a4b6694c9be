// Stand-in for the Google Mobile Ads SDK's MediationConfiguration (play-services-ads, not served here).
package com.google.android.gms.ads.mediation;

public class MediationConfiguration {
    private MediationConfiguration() {
    }
}
