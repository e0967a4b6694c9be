/*
 * Produces a complete HTML page for showing one creative. A fixed template is filled with the
 * group and unit ids, viewport and ad sizes, a debug flag, the dlv params JSON, the creative and
 * inline MRAID script. The page runs the MRAID code, loads an external ad script and queues a
 * command that configures it, hands it the creative and displays it in the div named after the
 * unit id.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import java.util.Locale;

import jp.lorlevik.fluctsdk.shared.LogWriter;

public class HtmlTemplateBuilder implements HtmlBuilder {
    private static final String TAG = "n";
    /**
     * Inserted without quotes as a JavaScript expression in setResponse, so it must be a literal
     * such as JSON text.
     */
    private final String creative;

    public HtmlTemplateBuilder(String creative) {
        this.creative = creative;
    }

    /**
     * Each replace substitutes every occurrence, and later replaces also scan text inserted
     * earlier; the MRAID code goes in last, so its content is never rescanned. Group and unit ids
     * go between single quotes as they are, and isDebug comes from DebugFlags.isTestMode().
     * ${LORLEVIK_WIDTH} can't match inside ${LORLEVIK_WIDTH_IN_DP} because each placeholder
     * includes its closing brace.
     */
    @Override
    public String build(String lorlevikGroupId, String lorlevikUnitId, DlvParams dlvParams,
                            String mraidJsCode, int viewportWidth, int widthInDp, int heightInDp, String debug,
                            LogWriter logWriter) {
        // The same string is logged and then used as the object literal passed to setConfig.
        String dlvParamsJsonStr = dlvParams.toString();
        logWriter.debug(TAG, String.format(Locale.ROOT, "DlvParams: `%s`", dlvParamsJsonStr));

        // ${LORLEVIK_UNIT} appears three times and ${LORLEVIK_WIDTH} is distinct from
        // ${LORLEVIK_WIDTH_IN_DP}. The longer name is replaced first, so the shorter replace does not
        // clip it.
        return ("<!DOCTYPE html>" +
                "<html>" +
                "<head>" +
                "  <meta name=\"viewport\" content=\"width=${LORLEVIK_WIDTH}, initial-scale=1.0, user-scalable=no\"/>" +
                "</head>" +
                "<body style=\"padding: 0; margin: 0; overflow: hidden;\">" +
                "  <div class=\"lorlevik-unit-${LORLEVIK_UNIT}\" style=\"overflow: hidden;\"></div>" +
                "  <script type=\"text/javascript\">" +
                "    window.lorlevikSdkEnv = {'isDebug': ${LORLEVIK_SDK_ISDEBUG}};" +
                "  </script>" +
                "  <script type=\"text/javascript\">" +
                "${MRAID_JS_CODE}" +
                "  </script>" +
                "  <script type=\"text/javascript\" src=\"https://pdn.ads.example/p.js\"></script>" +
                "  <script type=\"text/javascript\">" +
                "    lorlevikAdScript.cmd.push(function (cmd) {" +
                "      cmd.lorlevikSDK.enableFeaturesForSDK({width: ${LORLEVIK_WIDTH_IN_DP}, height: ${LORLEVIK_HEIGHT_IN_DP}});" +
                "      cmd.setConfig({dlvParams: ${LORLEVIK_DLV_PARAMS}});" +
                "      cmd.lorlevikSDK.setResponse('${LORLEVIK_GROUP}', ${LORLEVIK_CREATIVE});" +
                "      cmd.display('.lorlevik-unit-${LORLEVIK_UNIT}', '${LORLEVIK_UNIT}')" +
                "    });" +
                "  </script>" +
                "</body>" +
                "</html>")
                .replace("${LORLEVIK_DLV_PARAMS}", dlvParamsJsonStr)
                .replace("${LORLEVIK_GROUP}", lorlevikGroupId)
                .replace("${LORLEVIK_UNIT}", lorlevikUnitId)
                .replace("${LORLEVIK_WIDTH}", String.valueOf(viewportWidth))
                .replace("${LORLEVIK_WIDTH_IN_DP}", String.valueOf(widthInDp))
                .replace("${LORLEVIK_HEIGHT_IN_DP}", String.valueOf(heightInDp))
                .replace("${LORLEVIK_SDK_ISDEBUG}", (DebugFlags.isTestMode() ? "true" : "false"))
                .replace("${LORLEVIK_CREATIVE}", creative)
                .replace("${MRAID_JS_CODE}", mraidJsCode);
    }
}
