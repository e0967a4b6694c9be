/*
 * Sends the VAST tracking URLs for playback events, each URL at most once per tracker instance.
 * track finds the URL list by the event's key, starts one background send task per URL not yet
 * sent, and records the URL at once. The instance is Serializable, so it can travel in intents,
 * and its set of sent URLs goes with it, which keeps the at-most-once rule across activities.
 */
package jp.lanmenex.rfp.android.sdk.video;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import app.fingerprint.ClientFingerprint;
import app.network.ConfigFetcher;
import app.network.FetchException;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VideoTracker implements Serializable {
    /**
     * Maps event keys, the strings returned by TrackingEvent.getKey, to their tracking URLs.
     */
    private Map<String, List<String>> eventUrls;
    // URLs already sent, so each one is sent only once
    private Set<String> sentUrls = new HashSet<String>();

    public VideoTracker(Map<String, List<String>> events) {
        this.eventUrls = events;
    }

    public void track(Context context, TrackingEvent event) {
        // Events that the VAST creative does not define are skipped, with only a log line.
        if (!this.eventUrls.containsKey(event.getKey())) {
            if (!ClientFingerprint.isDebugMode()) {
                Log.d("RFP", String.format("Not defined event %s, skip.", event.getKey()));
            }
            return;
        }

        List<String> urls = this.eventUrls.get(event.getKey());
        if (urls == null) return;
        for (String url: urls) {
            if (!sentUrls.contains(url)) {
                TrackingSendTask task = new TrackingSendTask(context, url);
                task.executeOnExecutor(ClientFingerprint.executor);
                // The URL is marked when its task is queued, not when the request succeeds, so a
                // failed send is never retried.
                sentUrls.add(url);
            } else {
                Log.d("RFP", String.format("Already sent, skip. (%s)", url));
            }
        }
    }

    /**
     * Each constant's key is the event name looked up in eventUrls.
     */
    public enum TrackingEvent {
        CREATIVE_VIEW("creativeView"),
        START("start"),
        FIRST_QUARTILE("firstQuartile"),
        MIDPOINT("midpoint"),
        THIRD_QUARTILE("thirdQuartile"),
        COMPLETE("complete"),
        MUTE("mute"),
        UNMUTE("unmute"),
        PAUSE("pause"),
        REWIND("rewind"),
        RESUME("resume"),
        FULLSCREEN("fullscreen"),
        EXIT_FULLSCREEN("exitFullscreen"),
        EXPAND("expand"),
        COLLAPSE("collapse"),
        ACCEPT_INVITATION("acceptInvitation"),
        CLOSE("close"),
        PROGRESS("progress");

        private final String key;

        TrackingEvent(String key) {
            this.key = key;
        }

        public String getKey() {
            return this.key;
        }
    }

    /**
     * Hands one URL to ConfigFetcher.reportDismissed off the main thread. A FetchException is
     * logged and swallowed.
     */
    private static class TrackingSendTask extends AsyncTask<Void, Void, Void> {
        private Context context;
        private String url;

        TrackingSendTask(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (!ClientFingerprint.isDebugMode()) {
                Log.d("RFP", "Send tracking event: " + this.url);
            }

            ConfigFetcher fetcher = new ConfigFetcher(this.context);
            try {
                fetcher.reportDismissed(this.context, this.url);
            } catch (FetchException e) {
                if (!ClientFingerprint.isDebugMode()) {
                    Log.d("RFP", "Failed to send video tracking event.", e);
                }
            }
            return null;
        }
    }
}
