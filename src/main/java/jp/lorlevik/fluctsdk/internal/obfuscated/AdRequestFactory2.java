/*
 * Builds the ad-server request for one ad unit and wraps it in an AdRequestTask that has not been
 * started. It starts from a base HttpRequest and adds device, app, network and install-identifier
 * parameters. It then adds child-directed and targeting parameters, depending on the publisher's
 * targeting object. Targeting values reach the request only through applyTargeting, which runs
 * only when the request is not child-directed. The same child flag goes to the task, where it
 * decides whether the advertising ID is added later.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;

import java.util.Locale;

import jp.lorlevik.fluctsdk.ChildDirectedConfigs;
import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikInternalLog;
import jp.lorlevik.fluctsdk.MaxAdContentRating;
import jp.lorlevik.fluctsdk.shared.MediaId;
import jp.lorlevik.fluctsdk.shared.SupportedMime;
import jp.lorlevik.fluctsdk.shared.targeting.CustomKvStringifier;

/**
 * Create AdRequestTask
 *
 */
public abstract class AdRequestFactory2 {

    /**
     * Group and unit IDs come from mediaId. "adcount" is always 1, so each request asks for a
     * single ad.
     */
    protected AdRequestTask buildRequest(Context context, HttpRequest baseRequest, MediaId mediaId, @Nullable LorlevikAdRequestTargeting targeting) {
        HttpRequest.Builder requestBuilder = new HttpRequest.Builder(baseRequest)
                .addParam("G", mediaId.getGroupId())
                .addParam("u", mediaId.getUnitId())
                .addParam("os", "Android")
                .addParam("sv", "9.8.3")
                .addParam("osv", Build.VERSION.RELEASE)
                .addParam("dm", Build.MODEL)
                .addParam("bundle", context.getPackageName())
                .addParam("ns", DebugFlags.getNetworkType(context))
                .addParam("loc", Locale.getDefault().toString())
                .addParam("make", Build.MANUFACTURER)
                .addParam("hwv", Build.PRODUCT)
                .addParam("apv", DebugFlags.getAppVersionName(context))
                .addParam("mcc", DebugFlags.getMcc(context))
                .addParam("mnc", DebugFlags.getMnc(context))
                .addParam("lorlevik_uid", DebugFlags.getSppid(context))
                .addParam("adcount", "1")
                .addParam("mimes", SupportedMime.getDlvParam());

        // These defaults cover a null targeting object: the request then carries child=false and
        // underage=false, and no "rate" parameter.
        boolean isChild = false;
        MaxAdContentRating maxAdContentRating = null;

        if (targeting != null) {
            isChild = ChildDirectedConfigs.isChildForCOPPAOrGDPR(targeting.getChildDirectedConfigs());

            // apply targeting
            if (!isChild) {
                // When the request is child-directed, none of the targeting fields are sent. A
                // warning is logged only if the publisher actually set any targeting info.
                applyTargeting(requestBuilder, targeting);
            } else {
                if (LorlevikAdRequestTargeting.isTargetingInfoDefined(targeting)) {
                    LorlevikInternalLog.w("AdServerClientFactory", "Targeting info is ignored reason IBA disabled.");
                }
            }
            requestBuilder.addParam("child", isChild ? "true" : "false");
            requestBuilder.addParam("underage", targeting.isUnderAgeOfConsent() ? "true" : "false");

            // The rating is read whether or not the request is child-directed. "rate" is added
            // only when a non-null rating comes back.
            maxAdContentRating = ChildDirectedConfigs.getRequiredMaxAdContentRating(targeting.getChildDirectedConfigs());
        } else {
            requestBuilder.addParam("child", "false");
            requestBuilder.addParam("underage", "false");
        }

        if (maxAdContentRating != null) {
            requestBuilder.addParam("rate", maxAdContentRating.label);
        }

        HttpRequest request = requestBuilder.build();

        // isChild becomes the task's skipAdvertisingInfo flag, so child-directed requests never
        // get the ifa/lmt parameters.
        return new AdRequestTask(context, request, isChild);
    }

    /**
     * Each field is added only when present. Gender counts only when it is MALE or FEMALE, and
     * "kv" is sent only when the stringifier returns a non-null string.
     */
    void applyTargeting(HttpRequest.Builder requestBuilder, LorlevikAdRequestTargeting targeting) {
        if (targeting.getYOB() != null) {
            requestBuilder.addParam("yob", targeting.getYOB());
        }
        if (isGenderSpecified(targeting.getGender())) {
            requestBuilder.addParam("gender", targeting.getGender().getVal());
        }
        if (targeting.getPublisherProvidedId() != null) {
            requestBuilder.addParam("ppid", targeting.getPublisherProvidedId());
        }

        String encodedKv = new CustomKvStringifier(targeting).stringify();
        if (encodedKv != null) {
            requestBuilder.addParam("kv", encodedKv);
        }
    }

    /**
     * Any other gender value, including null, returns false, so no "gender" parameter is sent.
     */
    public static boolean isGenderSpecified(LorlevikAdRequestTargeting.LorlevikGender gender) {
        return gender == LorlevikAdRequestTargeting.LorlevikGender.MALE || gender == LorlevikAdRequestTargeting.LorlevikGender.FEMALE;
    }
}
