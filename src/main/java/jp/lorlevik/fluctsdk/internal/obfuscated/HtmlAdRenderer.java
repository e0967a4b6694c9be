/*
 * Produces the HTML page that a web view loads to show one ad group. build converts the numbers
 * and the test-mode flag to text and wraps the targeting commands in a setTargetingBulk call.
 * buildHtml then concatenates them into a page whose scripts run in document order. That order
 * sets an environment object, runs the tag script, loads the ad script and finally queues a
 * command that configures the loader and displays the group into the unit's div.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import java.util.Locale;

import jp.lorlevik.fluctsdk.shared.LogWriter;

public class HtmlAdRenderer implements HtmlBuilder {
    private static final String TAG = "j";

    @Override
    public String build(String lorlevikGroupId, String lorlevikUnitId, DlvParams dlvParams,
                         String tagScript, int viewPortWidth, int lorlevikMediaWidth, int lorlevikMediaHeight, String targetingCMDs, LogWriter logWriter) {
        // dlvParams.toString() supplies the script expression handed to setConfig, and the same
        // text is written to the debug log.
        String dlvParamsSt = dlvParams.toString();
        logWriter.debug(TAG, String.format(Locale.ROOT, "DlvParams: `%s`", dlvParamsSt));
        String html = buildHtml(
                String.valueOf(viewPortWidth),
                lorlevikUnitId,
                DebugFlags.isTestMode() ? "true" : "false",
                tagScript,
                String.valueOf(lorlevikMediaWidth),
                String.valueOf(lorlevikMediaHeight),
                dlvParamsSt,
                targetingCMDs == null ? "" : String.format(Locale.ROOT, "cmd.setTargetingBulk(%s);", targetingCMDs),
                lorlevikGroupId
        );
        return html;
    }

    /**
     * Every argument is spliced into HTML and script without escaping, so callers must pass values
     * that are already valid in that position. lorlevikUnitId is used as a class name suffix and as a
     * bare object key. dlvParams is used as a script expression.
     */
    private static String buildHtml(
            String viewPortWidth,
            String lorlevikUnitId,
            String isDebug,
            String tagScript,
            String lorlevikMediaWidth,
            String lorlevikMediaHeight,
            String dlvParams,
            String targetingCMDs,
            String groupId) {
        // The div's class "lorlevik-unit-<unitId>" is the same selector mapped to the unit id in
        // loadByGroupAndDisplay, so the ad is placed in that div. lorlevikSdkEnv is defined in an
        // earlier script block so it already exists when the following scripts run. The media
        // width and height go into enableFeaturesForSDK, and the viewport width goes into the meta
        // tag.
        return "<!DOCTYPE html>"
                + "<html>"
                + "<head>"
                + "  <meta name=\"viewport\" content=\"width=" + viewPortWidth + ", initial-scale=1.0, user-scalable=no\"/>"
                + "</head>"
                + "<body style=\"padding: 0; margin: 0; overflow: hidden;\">"
                + "  <div class=\"lorlevik-unit-" + lorlevikUnitId + "\" style=\"overflow: hidden;\">"
                + "</div>"
                + "  <script type=\"text/javascript\">"
                + "    window.lorlevikSdkEnv = {'isDebug': " + isDebug + "};"
                + "  </script>"
                + "  <script type=\"text/javascript\">" + tagScript + "  </script>"
                + "  <script type=\"text/javascript\" src=\"https://pdn.adingo.jp/p.js\"></script>"
                + "  <script type=\"text/javascript\">"
                + "    lorlevikAdScript.cmd.push(function (cmd) {"
                + "      cmd.lorlevikSDK.enableFeaturesForSDK({width: " + lorlevikMediaWidth + ", height: " + lorlevikMediaHeight + "});"
                + "      cmd.setConfig({dlvParams: " + dlvParams + "});"
                + "      " + targetingCMDs
                + "      cmd.loadByGroupAndDisplay("
                + "        \"" + groupId + "\","
                + "        {" + lorlevikUnitId + ": \".lorlevik-unit-" + lorlevikUnitId + "\"}"
                + "      );"
                + "    });"
                + "  </script>"
                + "</body>"
                + "</html>";
    }
}
