/*
 * Plays a VAST video ad. loadVastAd parses the XML and takes the first ad and its first linear or
 * non-linear creative. It checks the creative's media URI and hands it to the inner RFPVideoView.
 * On the prepared callback, the view either resumes at a saved position after fullscreen, or sets
 * up quartile marks, the time label, the progress bar and the mute state and then starts if
 * auto-start is on. A 250 ms timer updates the remaining time and progress and fires quartile
 * events as the position passes each mark. Taps go to an external listener, the click-through URL
 * or a fullscreen activity, and failures reach AdErrorListener with a short message.
 */
package jp.lanmenex.rfp.android.sdk.video;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.fingerprint.ClientFingerprint;

import app.adsdk.TimeFormatter;

import app.network.UrlFetchTask;
import app.network.UrlTracker;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import vast.VastAd;
import vast.VastCreative;
import vast.VastDocument;
import vast.VastParser;

public class VideoAdView extends FrameLayout {
    private TextView remainingTimeView;
    private RFPVideoView videoView;
    private ProgressBar progressBar;
    private ImageButton playButton;
    private ImageButton volumeButton;

    /**
     * Created by startPlayback and cancelled on pause, completion and detach, so at most one runs
     * at a time.
     */
    private Timer progressTimer = null;
    /**
     * Position at the previous tick. A mark fires on the tick where lastPosition < mark <=
     * position. E.g. with ticks at 4900 and 5100 ms and a mark at 5000, the event fires on the
     * 5100 tick.
     */
    private long lastPosition = 0;

    /**
     * Duration in ms, plus quartile marks derived from it on the first prepare. E.g. 30000 gives
     * 7500, 15000 and 22500.
     */
    private long duration;
    private long firstQuartile;
    private long midpoint;
    private long thirdQuartile;

    /**
     * When true, the view shows the progress bar and volume button and a tap opens the
     * click-through. When false, it shows the remaining-time label and a tap opens fullscreen.
     */
    private boolean progressMode = true;
    private boolean autoStart = true;
    private boolean muted = true;
    /**
     * Ensures the tracking-URL and START work in beginPlayback runs only on the first playback of
     * this view.
     */
    private boolean initialStartPending = true;
    /**
     * Set when fullscreen is launched. The next prepare callback then tracks EXIT_FULLSCREEN and
     * resumes at savedPosition instead of repeating the initial setup.
     */
    private boolean returningFromFullscreen = false;
    /**
     * Resume position in ms. It is filled by RFPVideoView on detach or by restored state, and
     * beginPlayback clears it after use.
     */
    private int savedPosition = 0;
    /**
     * Set when START could not be tracked because the tracking URLs were not loaded yet. The
     * prepare callback then does that work.
     */
    private boolean startPending = false;

    private String vastXml;
    private VastDocument vastDocument;
    /**
     * Stays null until loadVastAd passes validation. sendTrackingUrls treats null as "not ready".
     */
    private List<String> trackingUrls = null;
    private String clickThroughUrl = null;

    /**
     * Built from the chosen creative's tracking events, replaced by the serialized copy on
     * restore, and handed to the fullscreen activity.
     */
    private VideoTracker trackingEvent;

    public interface DetachedListener {
    }

    public interface PreparedListener {
    }

    public interface TrackingListener {
    }

    public interface FullscreenRequestListener {
    }

    public interface AdErrorListener {
        void onError(VideoAdView videoAdView, String message, Throwable throwable);
    }

    private View.OnClickListener videoAreaClickListener = null;
    private AdErrorListener errorListener = null;
    /**
     * Bound to the thread that constructs the view. Timer ticks are posted back through it before
     * they touch any views.
     */
    private final Handler handler = new Handler();

    public VideoAdView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Layout editors get a gray placeholder instead of the real layout and player.
        if (isInEditMode()) {
            View primary = new AspectRatioFrameLayout2(getContext());
            primary.setBackgroundColor(Color.LTGRAY);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            addView(primary, layoutParams);
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this view as root attaches the layout's views to this frame.
        View root = inflater.inflate(VideoLayoutIds.videoAdLayout, this);

        remainingTimeView = root.findViewById(VideoAdIds.remainingTime);

        View controlView = root.findViewById(VideoAdIds.controlView);
        videoView = root.findViewById(VideoAdIds.videoView);
        progressBar = root.findViewById(VideoAdIds.progressBar);
        playButton = controlView.findViewById(VideoAdIds.playButton);
        volumeButton = controlView.findViewById(VideoAdIds.volumeButton);

        controlView.setOnClickListener(new ClickHandler(context));
        controlView.setVisibility(VISIBLE);

        // Player errors without a message still reach AdErrorListener, with a generic message.
        videoView.setOnErrorListener(e -> {
            String message = e.getMessage();
            if (message == null) {
                message = "Video Player Error";
            }
            reportError(message, e);
        });

        videoView.setOnCurrentPositionListener(position -> savedPosition = position);

        videoView.setOnPreparedListener(mp -> {
            // Completes the START tracking that beginPlayback deferred because the tracking URLs
            // were missing at that point.
            if (startPending) {
                sendTrackingUrls();
                trackEvent(VideoTracker.TrackingEvent.START);
            }

            if (returningFromFullscreen) {
                trackEvent(VideoTracker.TrackingEvent.EXIT_FULLSCREEN);
                returningFromFullscreen = false;

                if (autoStart) {
                    resumeAt(savedPosition);
                }
            } else {
                duration = videoView.getDuration();
                firstQuartile = (int) (duration * 0.25);
                midpoint = (int) (duration * 0.5);
                thirdQuartile = (int) (duration * 0.75);

                String label = TimeFormatter.formatDuration(videoView.getDuration());
                remainingTimeView.setText(label);

                // The progress bar's maximum and the timer's positions are both in milliseconds,
                // so positions can be passed in directly.
                progressBar.setMax(videoView.getDuration());

                if (progressMode) {
                    remainingTimeView.setVisibility(GONE);
                    progressBar.setVisibility(VISIBLE);
                    volumeButton.setVisibility(VISIBLE);
                } else {
                    remainingTimeView.setVisibility(VISIBLE);
                    progressBar.setVisibility(GONE);
                    volumeButton.setVisibility(GONE);
                }

                // The muted state is applied on each fresh prepare. Muted shows volumeOnIcon and
                // unmuted shows volumeOffIcon, matching toggleMute.
                if (muted) {
                    videoView.setVolume(0);
                    volumeButton.setImageResource(VideoIconIds.volumeOnIcon);
                }

                if (autoStart) {
                    beginPlayback();
                }
            }
        });

        // Stops the ticks, resets the label to the full length and rewinds to 0 without playing,
        // because the player cleared playWhenReady on ENDED. The play button is shown so the user
        // can replay.
        videoView.setOnCompletionListener(mp -> {
            if (progressTimer != null) {
                progressTimer.cancel();
                progressTimer = null;
            }
            String label = TimeFormatter.formatDuration(videoView.getDuration());
            remainingTimeView.setText(label);
            videoView.seekTo(0);
            playButton.setVisibility(VISIBLE);
            trackEvent(VideoTracker.TrackingEvent.COMPLETE);
        });

        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while playing does nothing. Otherwise playback continues from the player's
                // current position.
                if (videoView.isPlaying()) {
                    return;
                }
                startPlayback();
            }
        });

        volumeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMute();
            }
        });
    }

    private class ClickHandler implements View.OnClickListener {
        private Context context;

        ClickHandler(Context context) {
            this.context = context;
        }

        private void openClickThrough() {
            // Without a click-through URL the tap is ignored and playback keeps running.
            if (TextUtils.isEmpty(clickThroughUrl)) {
                return;
            }

            // Paused before leaving so the ad does not keep playing behind the opened URL.
            pausePlayback();

            Uri uri = Uri.parse(clickThroughUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // If no app can handle the URL, the stack trace is only printed and playback stays
                // paused.
                e.printStackTrace();
            }
        }

        private void openFullscreen() {
            trackEvent(VideoTracker.TrackingEvent.FULLSCREEN);

            pausePlayback();

            Intent intent = new Intent(context, VideoAdActivity.class);
            // The fullscreen activity gets the raw XML, the current position and the same tracker
            // state to continue from.
            intent.putExtra("vast_xml", vastXml);
            intent.putExtra("current_position", videoView.getCurrentPosition());
            intent.putExtra("tracking_event", trackingEvent);

            if (context instanceof Activity) {
                // With an Activity context the launch uses startActivityForResult, with
                // ClientFingerprint.getFingerprintVersion() as the request code. Any other context
                // uses a plain startActivity.
                int requestCode = ClientFingerprint.getFingerprintVersion();
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }

            // Makes the next prepare callback treat itself as the return from fullscreen.
            returningFromFullscreen = true;
        }

        @Override
        public void onClick(View v) {
            if (videoAreaClickListener != null) {
                videoAreaClickListener.onClick(v);
            } else if (progressMode) {
                openClickThrough();
            } else {
                openFullscreen();
            }
        }
    }

    private void reportErrorMessage(String message) {
        reportError(message, null);
    }

    private void reportError(String message, Throwable throwable) {
        if (errorListener != null) {
            errorListener.onError(this, message, throwable);
        }
    }

    /**
     * Also stops the timer, so quartile checks do not run while the ad is paused.
     */
    private void pausePlayback() {
        videoView.pause();

        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }

        playButton.setVisibility(VISIBLE);
    }

    /**
     * Any earlier timer is cancelled first, so two timers never tick together and fire quartile
     * events twice.
     */
    private void startPlayback() {
        playButton.setVisibility(GONE);

        videoView.start();

        if (progressTimer != null) {
            progressTimer.cancel();
        }
        // A cancelled Timer cannot be scheduled again, so each start creates a new one.
        progressTimer = new Timer();

        // Ticks every 250 ms on the Timer's own thread. The work is posted to handler because
        // views may only be touched on their UI thread.
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        long duration = videoView.getDuration();
                        long position = videoView.getCurrentPosition();

                        String label = TimeFormatter.formatDuration(duration - position);
                        remainingTimeView.setText(label);
                        // The two-argument setProgress animates the change and needs API level 24
                        // or later.
                        progressBar.setProgress((int) position, true);

                        if (lastPosition < firstQuartile && firstQuartile <= position) {
                            trackEvent(VideoTracker.TrackingEvent.FIRST_QUARTILE);
                        }

                        if (lastPosition < midpoint && midpoint <= position) {
                            trackEvent(VideoTracker.TrackingEvent.MIDPOINT);
                        }

                        if (lastPosition < thirdQuartile && thirdQuartile <= position) {
                            trackEvent(VideoTracker.TrackingEvent.THIRD_QUARTILE);
                        }
                        lastPosition = position;
                    }
                });
            }
        }, 0, 250);
    }

    /**
     * Sets the label right away instead of waiting for the first tick. E.g. position 10000 in a
     * 30000 ms ad shows the formatted 20000 ms.
     */
    private void resumeAt(int position) {
        long duration = videoView.getDuration();
        long remainingTime = duration - position;
        String label = TimeFormatter.formatDuration(remainingTime);
        remainingTimeView.setText(label);
        remainingTimeView.setVisibility(VISIBLE);
        videoView.seekTo(position);
        startPlayback();
    }

    /**
     * Returns true whenever the list exists, even if it is empty or every URL was already fetched.
     * Only URLs that UrlTracker has not marked start a UrlFetchTask.
     */
    private boolean sendTrackingUrls() {
        boolean sent = false;

        if (trackingUrls != null) {
            for (String urlString : trackingUrls) {
                if (!UrlTracker.wasFetched(urlString)) {
                    UrlFetchTask urlFetchTask = new UrlFetchTask(getContext());
                    String[] urls = new String[]{urlString};
                    urlFetchTask.execute(urls);
                }
            }
            sent = true;
        }

        return sent;
    }

    private void trackEvent(VideoTracker.TrackingEvent event) {
        if (trackingEvent != null) {
            trackingEvent.track(getContext(), event);
        }
    }

    /**
     * The first call tracks START, or defers it through startPending if loadVastAd has not set the
     * tracking URLs yet. Later calls only resume or start.
     */
    private void beginPlayback() {
        if (initialStartPending) {
            if (sendTrackingUrls()) {
                trackEvent(VideoTracker.TrackingEvent.START);
            } else {
                // まだ準備ができていないので、準備が出来たら再生開始時の処理を行う
                startPending = true;
            }

            initialStartPending = false;
        }

        // A saved position from detach or restore is used once and then cleared.
        if (savedPosition > 0) {
            resumeAt(savedPosition);
            savedPosition = 0;
        } else {
            startPlayback();
        }
    }

    private void toggleMute() {
        // Volume 1 is full and 0 is silent. The icon and the flag change together.
        if (muted) {
            volumeButton.setImageResource(VideoIconIds.volumeOffIcon);
            videoView.setVolume(1);
        } else {
            volumeButton.setImageResource(VideoIconIds.volumeOnIcon);
            videoView.setVolume(0);
        }

        muted = !muted;
    }

    public void pauseAd() {
        pausePlayback();
    }

    public void resumeAd() {
        beginPlayback();
    }

    public void loadVast(String vastXml) {
        loadVastAd(vastXml, null);
    }

    /**
     * Without saved state the player is rebuilt so nothing from a previous ad carries over. With
     * saved state the existing player is kept.
     */
    public void loadVastAd(String vastXml, Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            videoView.resetPlayer(getContext());
        }

        this.vastXml = vastXml;

        // Any exception during parsing or setup is reported through AdErrorListener instead of
        // being thrown. UnsupportedOperationException gets the "Unsupported ads" message.
        try {
            if (TextUtils.isEmpty(vastXml)) {
                reportErrorMessage("Not video ads");
                return;
            }

            vastDocument = VastParser.parse(vastXml);

            List<VastAd> vastAds = vastDocument.getAds();

            if (vastAds.size() == 0) {
                reportErrorMessage("No ads");
                return;
            }

            // Only the first ad in the document is used.
            VastAd vastAd = vastAds.get(0);

            List<VastCreative> vastCreatives = vastAd.getCreatives();
            if (vastCreatives.size() == 0) {
                reportErrorMessage("No creatives");
                return;
            }

            List<Map<String, String>> nonLinearValues = null;

            // The first creative of either type, in document order, supplies both the values and
            // the VideoTracker. Creatives of other types are skipped.
            for (VastCreative c : vastCreatives) {
                if (c.getType() == VastCreative.CreativeType.NonLinear) {
                    if (nonLinearValues == null) {
                        nonLinearValues = c.getNonLinearValues();
                        trackingEvent = new VideoTracker(c.getTrackingEvents());
                    }
                } else if (c.getType() == VastCreative.CreativeType.Linear) {
                    if (nonLinearValues == null) {
                        nonLinearValues = c.getLinearValues();
                        trackingEvent = new VideoTracker(c.getTrackingEvents());
                    }
                }
            }

            // A chosen creative that yields no value maps is reported here as well.
            if (nonLinearValues == null || nonLinearValues.size() == 0) {
                reportErrorMessage("Non linear ads not found");
                return;
            }

            // From the first value map: content is the media URI, creativeType is the MIME type
            // handed to the player, and clickThrough is the tap target.
            Map<String, String> value = nonLinearValues.get(0);
            String resourceUri = value.get("content");
            String mimeType = value.get("creativeType");

            // Only http and https URLs pass; null or anything else ends as "Unsupported ads"
            // through the catch.
            if (!URLUtil.isNetworkUrl(resourceUri)) {
                throw new UnsupportedOperationException("Invalid resource uri");
            }

            trackingUrls = vastAd.getTrackingUrls();
            clickThroughUrl = value.get("clickThrough");

            // On restore, the serialized tracker and position replace the fresh ones and playback
            // resumes at once. CREATIVE_VIEW is not sent again.
            if (savedInstanceState != null) {
                trackingEvent = (VideoTracker) savedInstanceState.getSerializable("video_tracking_event");
                savedPosition = savedInstanceState.getInt("video_current_position");

                videoView.setVideoSource(mimeType, Uri.parse(resourceUri));
                resumeAt(savedPosition);
            } else {
                videoView.setVideoSource(mimeType, Uri.parse(resourceUri));
                trackEvent(VideoTracker.TrackingEvent.CREATIVE_VIEW);
            }
        } catch (UnsupportedOperationException e) {
            reportError("Unsupported ads", e);
        } catch (Exception e) {
            reportError("Error occurred during process ad", e);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops ticks that would otherwise keep updating a detached view. The inner RFPVideoView
        // releases its own player on detach.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    public void setOnDetachedListener(DetachedListener listener) {

    }

    public void setOnPreparedListener(PreparedListener listener) {

    }

    public void setOnSendTrackingEventListener(TrackingListener listener) {

    }

    public void setOnFullscreenRequestListener(FullscreenRequestListener listener) {

    }

    public void setOnErrorListener(AdErrorListener listener) {
        errorListener = listener;
    }

    public void setOnVideoAreaClickListener(OnClickListener listener) {
        videoAreaClickListener = listener;
    }

    /**
     * Read when the player becomes ready, so it must be set before loading to affect the first
     * playback.
     */
    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }
}
