/*
 * Assembles the DlvParams for an ad request from device, app, network and optional targeting
 * values. createDlvParams rejects child-directed targeting and then calls buildDlvParams. That
 * method reads every source fresh on each call: Build fields, the PackageManager,
 * ScreenSizeProvider, NetworkTypeResolver and the TelephonyManager operator string, which is split
 * into country and network codes. Nothing is cached, so two calls can differ if the display or
 * network changes.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.lorlevik.fluctsdk.ChildDirectedConfigs;
import jp.lorlevik.fluctsdk.Lorlevik;
import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.shared.LogWriter;
import jp.lorlevik.fluctsdk.shared.SupportedMime;

public class DlvParamsFactory {
    @NonNull
    private final Context context;

    @NonNull
    private final ScreenSizeProvider screenSizeProvider;

    @NonNull
    private final NetworkTypeResolver telephonyInfo;

    @NonNull
    private final LogWriter logWriter;

    /**
     * Convenience constructor that derives every helper from the view, so screen size and network
     * type are measured against that view's context and display.
     */
    public DlvParamsFactory(
            @NonNull View view,
            @NonNull LogWriter logWriter) {
        this(view.getContext(),
                new ScreenSizeProvider(view),
                new NetworkTypeResolver(view.getContext()),
                logWriter);
    }

    private String getDeviceModel() {
        return Build.MODEL;
    }

    private ScreenSize getScreenSize() {
        return screenSizeProvider.getScreenSize();
    }

    @Nullable
    private String getMobileCountryCode() {
        // getNetworkOperator returns the country code (first three digits) followed by the network
        // code. For example, "12345" yields "123" here and "45" in getMobileNetworkCode.
        String mobileCC = getNetworkOperator2();
        // Null or fewer than three characters means no usable country code, so the value is
        // omitted.
        if (mobileCC == null || mobileCC.length() < 3) {
            return null;
        }
        return mobileCC.substring(0, 3);
    }

    @Nullable
    private String getMobileNetworkCode() {
        String mobileCC = getNetworkOperator2();
        // Uses `<= 3` rather than `< 3` because a string of exactly three characters has a country
        // code but no network code, and substring(3) would return an empty string.
        if (mobileCC == null || mobileCC.length() <= 3) {
            return null;
        }
        return mobileCC.substring(3);
    }

    @Nullable
    private String getNetworkOperator2() {
        // The instanceof test also covers a null service, which returns null instead of throwing.
        Object tm = context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm instanceof TelephonyManager) {
            return ((TelephonyManager) tm).getNetworkOperator();
        }
        return null;
    }

    private String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    private String getAppPackageName() {
        return context.getPackageName();
    }

    private String getSdkVersion() {
        return Lorlevik.getVersion();
    }

    public DlvParamsFactory(
            @NonNull Context context,
            @NonNull ScreenSizeProvider screenSizeProvider,
            @NonNull NetworkTypeResolver telephonyInfo,
            @NonNull LogWriter logWriter) {
        this.context = context;
        this.screenSizeProvider = screenSizeProvider;
        this.telephonyInfo = telephonyInfo;
        this.logWriter = logWriter;
    }

    public DlvParams createDlvParams(@NonNull  String applicationId, boolean isTestMode, @Nullable LorlevikAdRequestTargeting targeting) {
        // Throws rather than returning, so callers must screen out child-directed targeting before
        // asking for parameters.
        if (targeting != null && ChildDirectedConfigs.isChildForCOPPAOrGDPR(targeting.getChildDirectedConfigs())) {
            throw new IllegalArgumentException("Invalid targeting detected");
        }
        // With null targeting, the publisher-provided ID, year of birth and gender are all passed
        // as null.
        return buildDlvParams(
                applicationId,
                isTestMode,
                targeting != null ? targeting.getPublisherProvidedId() : null,
                targeting != null ? targeting.getYOB() : null,
                targeting != null ? targeting.getGender() : null);
    }

    private DlvParams buildDlvParams(@NonNull String zoneId, boolean isTest,
                                     @Nullable String pubSuppliedId, @Nullable String yob, @Nullable LorlevikAdRequestTargeting.LorlevikGender gender) {
        // Screen size is read once, so width and height come from the same measurement. When it is
        // null (no display), both become null.
        ScreenSize screenSize = getScreenSize();
        // Arguments are positional and most are Strings, so reordering them compiles but silently
        // swaps values. applicationId arrives here as zoneId.
        return new DlvParams(
                "SDK",
                zoneId,
                isTest,
                getAppPackageName(),
                getSdkVersion(),
                getOsVersion(),
                getAppVersion(),
                getDeviceModel(),
                NetworkTypeResolver.NetworkType.toLabel(telephonyInfo.getNetworkType()),
                SupportedMime.getDlvParam(),
                MraidVersion.getSupportedVersions(),
                DebugFlags.getSppid(context),
                screenSize != null ? String.valueOf(screenSize.width) : null,
                screenSize != null ? String.valueOf(screenSize.height) : null,
                getMobileNetworkCode(),
                getMobileCountryCode(),
                pubSuppliedId,
                yob,
                AdRequestFactory2.isGenderSpecified(gender) ?
                        gender.getVal() : null);
    }

    /**
     * Falls back to an empty version and logs a warning when the package lookup fails, so a
     * missing package never aborts building the parameters.
     */
    private String getAppVersion() {
        PackageManager pm = context.getPackageManager();
        String packageName = getAppPackageName();
        try {
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            return pi.versionName;
        } catch (final PackageManager.NameNotFoundException error) {
            logWriter.warn("DlvParamsFactory", error);
            return "";
        }
    }

}
