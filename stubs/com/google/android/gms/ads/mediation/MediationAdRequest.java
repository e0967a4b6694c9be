// Stand-in for the Google Mobile Ads SDK's MediationAdRequest (play-services-ads, not served here).
package com.google.android.gms.ads.mediation;

public interface MediationAdRequest {
}
