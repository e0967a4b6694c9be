/*
 * Prepares Open Measurement for native ads and creates measurement sessions from VAST verification
 * data. initialize activates the OM SDK, then loads the OM SDK JavaScript from a raw resource
 * asynchronously into omSdkScript. It reports to the callback with null on success or an exception
 * on failure. createNativeAdSession needs both activation and the loaded script, so initialize
 * must have reported success first. Every external call goes through Dependencies, which the
 * package-private constructor lets callers replace.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import java.util.ArrayList;
import java.util.List;

import com.telletix.locari.R;
import jp.lorlevik.fluctsdk.shared.network.AdEventTracker;
import jp.lorlevik.fluctsdk.shared.omsdk.LorlevikOpenMeasurement;
import jp.lorlevik.fluctsdk.shared.vast.MacroKeyValue;
import jp.lorlevik.fluctsdk.shared.vast.VastAd;

/**
 * ネイティブアドの場合、OpenMeasurement SDK の初期化が終わっていることが前提だが、それの初期化を担当するクラス。
 *
 */
public class LorlevikOmInitializer {
    /**
     * May be null, and is passed on unchanged to activation and to the resource loader.
     */
    @Nullable
    private final Context context;
    @NonNull
    private final Dependencies dependencies;
    @NonNull
    private final AdEventTracker eventTracker;
    private final omsession.Partner partner;
    @NonNull
    private final LorlevikOpenMeasurement.Callback callback;
    /**
     * Null until the loader succeeds. A non-null value, together with activation, is what marks
     * initialization as done.
     */
    @Nullable
    String omSdkScript;

    /**
     * Wires the real OM SDK calls into Dependencies and builds the partner from a fixed name and
     * version.
     */
    public LorlevikOmInitializer(@Nullable Context context,
                              @NonNull AdEventTracker eventTracker,
                              @NonNull LorlevikOpenMeasurement.Callback callback) {
        this(
                new Dependencies() {
                    @Override
                    public boolean isActivated() {
                        return omsdk.OpenMeasurementActivator.isActivated();
                    }

                    @Override
                    public void activate(Context context) {
                        omsdk.OpenMeasurementActivator.activate(context);
                    }

                    @Override
                    public StringResourceLoader createActivation(Context context,
                                                                 @RawRes int rawResId,
                                                                 @NonNull StringResourceLoader.ResultCallback callback) {
                        return new StringResourceLoader(context, rawResId, callback);
                    }

                    @Override
                    public List<AdVerification> parseAds(VastAd vastAd) {
                        return new VerificationParser(vastAd).getVerifications();
                    }

                    @Override
                    public omsession.AdSession createSession(omsession.Partner partner,
                                                             String omSdkScript,
                                                             List<omsession.VerificationScriptResource> resources) {
                        return omsession.AdSession.create(partner, omSdkScript, resources, null, null);
                    }
                },
                context,
                eventTracker,
                omsession.Partner.create("ExamplePartner", "9.8.3"),
                callback
        );
    }

    /**
     * Takes every collaborator directly, so any of them can be replaced.
     */
    LorlevikOmInitializer(@NonNull Dependencies dependencies,
                       @Nullable Context context,
                       @NonNull AdEventTracker eventTracker,
                       omsession.Partner partner,
                       @NonNull LorlevikOpenMeasurement.Callback callback) {
        this.dependencies = dependencies;
        this.context = context;
        this.eventTracker = eventTracker;
        this.partner = partner;
        this.callback = callback;
    }

    /**
     * 初期化を行う。
     */
    public void initialize() {
        // When already initialized, the callback still receives null, so each initialize call
        // produces a result.
        if (dependencies.isActivated() &&
                omSdkScript != null) {
            callback.onInitializeResult(null);
            return;
        }

        /*
         * ここから先はこのクラスでの初期化が未実施である場合のみ実行される。
         */

        try {
            // Only IllegalArgumentException is caught and reported, wrapped in a new one. Other
            // exceptions from activation propagate to the caller.
            dependencies.activate(context);
        } catch (IllegalArgumentException e) {
            callback.onInitializeResult(new IllegalArgumentException(e));
            return;
        }

        // Activation is checked again after activate(), because the call can return without the
        // SDK being active.
        final boolean isActivated =
                dependencies.isActivated();

        if (!isActivated) {
            callback.onInitializeResult(new IllegalStateException("Activation failed."));
            return;
        }

        // The load completes later through the callback, so initialize returns before any success
        // result.
        final StringResourceLoader omsdkLoader = dependencies.createActivation(
                context,
                R.raw.fluctsdk_omsdk_v1_1_3_19,
                new StringResourceLoader.ResultCallback() {
                    @Override
                    public void onResult(StringResourceLoader.LoadResult result) {
                        // A load failure is reported as an IllegalStateException carrying the
                        // original throwable as its cause.
                        if (result instanceof StringResourceLoader.LoadResult.Failure) {
                            callback.onInitializeResult(
                                    new IllegalStateException(
                                            ((StringResourceLoader.LoadResult.Failure) result).throwable
                                    )
                            );
                            return;
                        }

                        // Any result that is not a Failure is cast to Success.
                        omSdkScript = ((StringResourceLoader.LoadResult.Success) result).content;

                        callback.onInitializeResult(null);
                    }
                }
        );

        omsdkLoader.load();
    }

    @Nullable
    public LorlevikOpenMeasurement.NativeAdSession createNativeAdSession(VastAd vastAd) {
        List<AdVerification> verificationList = dependencies.parseAds(vastAd);

        // Returns null for an ad with no verifications. This check runs before the initialization
        // check, so even an uninitialized instance returns null rather than throwing here.
        if (verificationList.size() < 1) {
            return null;
        }

        if (!dependencies.isActivated() ||
                omSdkScript == null) {
            throw new IllegalStateException("Not initialized.");
        }

        List<omsession.VerificationScriptResource> resources = new ArrayList<>();
        List<String> urls = new ArrayList<>();

        for (int i = 0; i < verificationList.size(); i++) {
            AdVerification verification = verificationList.get(i);

            // Verifications with error reasons are left out of the session. Their not-executed
            // URLs are sent right away, with basic macros plus the error reason filled in.
            if (verification.hasErrorReasons()) {
                // error reason がある場合は entry から除外する。
                // ログを送る

                MacroKeyValue keyValue = new MacroKeyValue();

                MacroKeyValue.mergeBasic(keyValue);
                MacroKeyValue.mergeAdVerification(keyValue, verification.getErrorReason());

                eventTracker.sendTrackingEvents(verification.getNotExecutedUrls(), keyValue);

                continue;
            }

            // For example, three verifications with one erroring yield two resources and the URLs
            // of those two. If every one errors, a session is still created with empty lists.
            resources.add(verification.createDefaultResource());
            urls.addAll(verification.getNotExecutedUrls());
        }

        return new LorlevikOpenMeasurement.NativeAdSession(
                dependencies.createSession(
                        partner,
                        omSdkScript,
                        resources
                ),
                urls
        );
    }

    /**
     * Every call into the OM SDK, resource loading and VAST parsing goes through this interface.
     */
    interface Dependencies {
        boolean isActivated();

        void activate(Context context);

        StringResourceLoader createActivation(Context context,
                                              @RawRes int rawResId,
                                              @NonNull StringResourceLoader.ResultCallback callback);

        List<AdVerification> parseAds(VastAd adVerificationElement);

        omsession.AdSession createSession(omsession.Partner partner,
                                          String omSdkScript,
                                          List<omsession.VerificationScriptResource> resources);
    }
}
