/*
 * Lists the supported MRAID versions, each backed by an MraidApiSpec. getSupportedVersions joins
 * both into the single string DlvParamsFactory sends.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import androidx.annotation.NonNull;

public enum MraidVersion {
    MRAID2(MraidApiSpec.MRAID2),
    MRAID3(MraidApiSpec.MRAID3);

    private final MraidApiSpec apiSpec;

    @NonNull
    public static String getSupportedVersions() {
        return MraidApiSpec.joinVersions(MRAID2.apiSpec, MRAID3.apiSpec);
    }

    MraidVersion(@NonNull MraidApiSpec apiSpec) {
        this.apiSpec = apiSpec;
    }
}
