/*
 * Holds one enabled flag, true when constructed, shared through a lazily created singleton.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

public class SettingsFlag {
    private static SettingsFlag instance;

    private boolean enabled;

    /**
     * The public constructor also allows instances separate from the one getInstance returns.
     */
    public SettingsFlag() {
        enabled = true;
    }

    public static SettingsFlag getInstance() {
        if (instance == null) {
            instance = new SettingsFlag();
        }
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
