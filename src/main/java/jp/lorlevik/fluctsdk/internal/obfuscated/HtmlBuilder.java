package jp.lorlevik.fluctsdk.internal.obfuscated;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.lorlevik.fluctsdk.shared.LogWriter;

public interface HtmlBuilder {
    /**
     * May return null, so callers must handle the case where no page is produced.
     */
    @Nullable
    public String build(
            @NonNull String apiUrl,
            @NonNull String appId,
            @NonNull DlvParams params,
            @NonNull String url,
            int width,
            int height,
            int density,
            @NonNull String zoneDlvParam,
            @NonNull LogWriter log);
}
