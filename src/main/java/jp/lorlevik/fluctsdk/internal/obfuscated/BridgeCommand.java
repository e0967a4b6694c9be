/*
 * Turns a bridge URI into a command object. The URI host picks the command kind through
 * BridgeCommandType, and each command subclass keeps the URI and reads its own query parameters
 * only when asked. Callers get null for any host that does not map to a supported kind, and must
 * check the concrete subclass before acting on the result.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.net.Uri;

public abstract class BridgeCommand {

    public static BridgeCommand fromUri(Uri uri) {
        BridgeCommandType type = BridgeCommandType.fromHost(uri.getHost());
        // An unknown host and a null host both give a null type, which isSupported rejects, so the
        // caller receives null rather than an exception.
        if (!BridgeCommandType.isSupported(type)) {
            return null;
        }

        switch (type) {
            case OPEN:
                return new OpenCommand(uri);
            case PLAY_VIDEO:
                return new PlayVideoCommand(uri);
            case ADD_EVENT_LISTENER:
                return new AddEventListenerCommand(uri);
            // Reached only if a type passes isSupported but has no case above, so adding a kind to
            // the enum and to isSupported without a case here makes fromUri throw.
            default:
                throw new IllegalStateException("Anomaly pattern detected!");
        }
    }

    public static class OpenCommand extends BridgeCommand {
        private final Uri uri;

        public OpenCommand(Uri uri) {
            this.uri = uri;
        }

        public String getUrl() {
            return uri.getQueryParameter("url");
        }
    }

    public static class PlayVideoCommand extends BridgeCommand {
        private final Uri uri;

        public PlayVideoCommand(Uri uri) {
            this.uri = uri;
        }

        public String getUrl() {
            return uri.getQueryParameter("url");
        }
    }

    public static class AddEventListenerCommand extends BridgeCommand {
        private final Uri uri;

        public AddEventListenerCommand(Uri uri) {
            this.uri = uri;
        }

        public ListenerEvent getEventType() {
            // Matching ignores case, so event=Ready maps to READY, and a missing or unrecognised
            // event parameter returns null.
            String event = uri.getQueryParameter("event");
            if ("viewableChange".equalsIgnoreCase(event)) {
                return ListenerEvent.VIEWABLE_CHANGE;
            } else if ("exposureChange".equalsIgnoreCase(event)) {
                return ListenerEvent.EXPOSURE_CHANGE;
            } else if ("ready".equalsIgnoreCase(event)) {
                return ListenerEvent.READY;
            } else {
                return null;
            }
        }

        public enum ListenerEvent {
            VIEWABLE_CHANGE,
            EXPOSURE_CHANGE,
            READY
        }
    }
}
