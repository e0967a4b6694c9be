/*
 * Produces one-line JavaScript calls on window.mraidbridge as strings for the caller to run in the
 * ad's web content. Each method joins its arguments into one call. Floats use Java's default
 * formatting, booleans become true or false, and string arguments are placed inside single quotes
 * as given. Screen size values go through ScriptBridge instead.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

/**
 * JavaScript builder for mraid.js bridge.
 *
 */
public class MraidScriptBuilder {

    private final ScriptBridge scriptBridge;

    public MraidScriptBuilder(ScriptBridge scriptBridge) {
        this.scriptBridge = scriptBridge;
    }

    public String readyEventScript() {
        // For ready event
        return "window.mraidbridge.notifyReadyEvent();";
    }

    /**
     * The position is always at origin 0,0. For example, width 320 and height 50 give
     * "window.mraidbridge.setDefaultPosition(0,0,320.0,50.0);".
     */
    public String defaultPositionScript(float width, float height) {
        return "window.mraidbridge.setDefaultPosition(0,0,"
                + width + "," + height + ");";
    }

    public String maxSizeScript(float width, float height) {
        return "window.mraidbridge.setMaxSize("
                + width + ", " + height + ");";
    }

    public String currentPositionScript(float width, float height) {
        return "window.mraidbridge.setCurrentPosition(0,0,"
                + width + "," + height + ");";
    }

    /**
     * The state is inserted verbatim between single quotes, so it must not contain a quote.
     */
    public String stateScript(String state) {
        return "window.mraidbridge.setState('" + state + "');";
    }

    /**
     * Argument order is device ID, OS, model, calendar support, inline-video support.
     */
    public String envScript(String deviceId, String os, String model,
                     boolean isSupportCalendar, boolean isSupportInlineVideo) {
        return "window.mraidbridge.setEnv("
                + "'" + deviceId + "'"
                + "," + "'" + os + "'"
                + "," + "'" + model + "'"
                + "," + (isSupportCalendar ? "true" : "false")
                + "," + (isSupportInlineVideo ? "true" : "false")
                + ");";
    }

    public String callCompleteScript(String callbackId) {
        return "window.mraidbridge.nativeCallComplete('" + callbackId + "');";
    }

    /**
     * Width and height are converted by ScriptBridge rather than concatenated directly.
     */
    public String screenSizeScript(ScreenSize screenSize) {
        return "window.mraidbridge.setScreenSize("
                + scriptBridge.toScriptValue(screenSize.width)
                + "," + scriptBridge.toScriptValue(screenSize.height) + ");";
    }

    public String exposureScript(int visibility) {
        // Accepts 0 through 100 inclusive. For example, 101 or -1 throws before any script is
        // built.
        if (visibility < 0 || visibility > 100) {
            throw new IllegalArgumentException("Invalid viewability value detected.");
        }
        return "window.mraidbridge.setExposure(" + visibility + ");";
    }

    public String viewableScript(boolean isViewable) {
        return "window.mraidbridge.setIsViewable("
                + (isViewable ? "true" : "false") + ");";
    }
}
