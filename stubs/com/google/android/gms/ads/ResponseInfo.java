// Stand-in for the Google Mobile Ads SDK's ResponseInfo (play-services-ads, not served here).
package com.google.android.gms.ads;

public interface ResponseInfo {
    String getMediationAdapterClassName();
}
