// Stand-in for Pangle's PAGConfig (not served here): the settings that the app hands to PAGSdk.init.
package com.bytedance.sdk.openadsdk.api.init;

public class PAGConfig {
    private PAGConfig() {
    }

    public static class Builder {
        /**
         * Ignored here; Pangle's builder keeps the setting.
         */
        public Builder appId(String appId) {
            return this;
        }

        public Builder appIcon(int appIcon) {
            return this;
        }

        public Builder debugLog(boolean debugLog) {
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            return this;
        }

        public Builder setChildDirected(int childDirected) {
            return this;
        }

        public PAGConfig build() {
            return new PAGConfig();
        }
    }
}
