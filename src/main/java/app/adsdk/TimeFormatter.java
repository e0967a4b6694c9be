/*
 * Formats a millisecond duration as zero-padded minutes:seconds, e.g. 125000 gives "02:05";
 * minutes go past 59 without rolling into hours.
 */
package app.adsdk;

import java.util.Locale;

public class TimeFormatter {
    /**
     * 経過時間をフォーマット
     *
     * @param elapsedTime 経過時間
     * @return フォーマット後の文字列
     */
    public static String formatDuration(long elapsedTime) {
        return String.format(Locale.getDefault(), "%02d:%02d",
                elapsedTime / 1000 / 60, elapsedTime / 1000 % 60);
    }
}
