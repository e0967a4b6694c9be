// Stand-in for the Google Mobile Ads SDK's MediaContent (play-services-ads, not served here): a native ad's media.
package com.google.android.gms.ads;

public interface MediaContent {
}
