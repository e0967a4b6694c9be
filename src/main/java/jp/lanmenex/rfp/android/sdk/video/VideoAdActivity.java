/*
 * Plays one VAST video ad in portrait, starting at the position given in the launching intent, and
 * returns the position, the tracker and any error message as the activity result. onCreate finds
 * the views, reads the intent extras and wires the player and control listeners, then calls
 * loadAd, which parses the VAST text and sets the video source. Playback starts only when the
 * player reports it is prepared. While the video plays, a 250 ms timer posts progress updates to
 * the main-thread handler, and these also fire quartile events. Every failure records a message
 * and calls finish, whose override builds the result intent.
 */
package jp.lanmenex.rfp.android.sdk.video;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import app.adsdk.TimeFormatter;
import vast.VastAd;
import vast.VastCreative;
import vast.VastDocument;
import vast.VastParser;

public class VideoAdActivity extends FragmentActivity {
    private static final String TAG = VideoAdView.class.getSimpleName();

    private RFPVideoView videoView;
    private ViewGroup controlPanel;
    private ImageButton playPauseButton;
    private SeekBar seekBar;
    private TextView remainingTimeText;
    private Button companionButton;
    private ViewGroup companionContainer;

    private Handler handler;
    private Timer progressTimer = null;
    private VideoTracker trackingEvents;
    /**
     * Position in ms seen at the previous progress tick, used to spot when a quartile mark has
     * just been crossed.
     */
    private int lastPosition = 0;
    private int duration;
    private VastDocument vastDocument;
    /**
     * The three quartile marks are in ms and are set in onPrepared. They stay 0 until then.
     */
    private int firstQuartilePosition;
    private int midpointPosition;
    private int thirdQuartilePosition;
    /**
     * Pending auto-hide of the control panel, or null when none is scheduled.
     */
    private Timer hideTimer = null;
    /**
     * Taken from the first NonLinear creative, and replaced by the companion's click-through when
     * that one is non-empty.
     */
    private String clickThroughUrl = null;

    /**
     * finish reads this flag to choose between RESULT_CANCELED with an error message and
     * RESULT_OK.
     */
    private boolean failed = false;
    private String errorMessage = null;
    private Throwable pendingError = null;

    private void fail(String errorMessage) {
        failWithError(errorMessage, null);
    }

    /**
     * State is set before finish() because the finish override reads failed and errorMessage to
     * build the result.
     */
    private void failWithError(String errorMessage, Throwable e) {
        failed = true;
        this.errorMessage = errorMessage;
        this.pendingError = e;
        finish();
    }

    /**
     * Also cancels any pending auto-hide, so a stale timer cannot hide the panel after it is shown
     * again.
     */
    private void hideControls() {
        controlPanel.setVisibility(View.GONE);
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
    }

    /**
     * Stopping the progress timer also stops quartile tracking while the video is paused.
     */
    private void pausePlayback() {
        videoView.pause();

        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }

        playPauseButton.setImageResource(android.R.drawable.ic_media_play);
    }

    /**
     * A new progress timer is created on each call, and the control panel is hidden when playback
     * starts.
     */
    private void startPlayback() {
        controlPanel.setVisibility(View.GONE);
        playPauseButton.setImageResource(android.R.drawable.ic_media_pause);

        videoView.start();
        // Updates the progress UI and fires quartile events every 250 ms
        progressTimer = new Timer();
        // Timer callbacks run on the timer's own thread, so all view work is posted to the
        // handler.
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        int duration = videoView.getDuration();
                        int position = videoView.getCurrentPosition();
                        remainingTimeText.setText(TimeFormatter.formatDuration(duration - position));
                        seekBar.setProgress(videoView.getCurrentPosition(), true);

                        // A mark fires only on the tick that crosses it. With a 20000 ms video,
                        // the first mark is 5000: a tick going from 4900 to 5150 fires it, and the
                        // next tick starts from 5150, so it does not fire again.
                        if (lastPosition < firstQuartilePosition && firstQuartilePosition <= position) {
                            trackEvent(VideoTracker.TrackingEvent.FIRST_QUARTILE);
                        }
                        if (lastPosition < midpointPosition && midpointPosition <= position) {
                            trackEvent(VideoTracker.TrackingEvent.MIDPOINT);
                        }
                        if (lastPosition < thirdQuartilePosition && thirdQuartilePosition <= position) {
                            trackEvent(VideoTracker.TrackingEvent.THIRD_QUARTILE);
                        }

                        // Must run after the three checks, or a crossing would compare the
                        // position against itself and be missed.
                        lastPosition = position;
                    }
                });
            }
        }, 0, 250);
    }

    /**
     * Sets the remaining time and seek bar before seeking, so the UI shows the resume point right
     * away.
     */
    private void startPlaybackAt(int position) {
        long remainingTime = videoView.getDuration() - position;
        this.remainingTimeText.setText(TimeFormatter.formatDuration(remainingTime));
        this.remainingTimeText.setVisibility(View.VISIBLE);
        this.seekBar.setProgress(position);
        this.videoView.seekTo(position);
        startPlayback();
    }

    /**
     * Only the first ad is used, and inside it only the first NonLinear and the first Companion
     * creative. Each early return follows a fail() call that has already started finishing the
     * activity.
     */
    private void loadAd(String vast) {
        try {
            if (TextUtils.isEmpty(vast)) {
                fail("Not video ads");
                return;
            }
            vastDocument = VastParser.parse(vast);
            List<VastAd> ads = vastDocument.getAds();
            if (ads.size() == 0) {
                fail("No ads");
                return;
            }

            VastAd ad = ads.get(0);

            List<Map<String, String>> nonLinearCreatives = null;
            List<Map<String, String>> companionCreatives = null;
            List<VastCreative> creatives = ad.getCreatives();
            for (VastCreative creative : creatives) {
                if (creative.getType() == VastCreative.CreativeType.NonLinear) {
                    // Later NonLinear creatives are ignored, and so is their tracking map. A
                    // NonLinear creative supplies the tracker only when the intent passed none,
                    // so a passed tracker keeps its record of sent URLs.
                    if (nonLinearCreatives != null) continue;
                    nonLinearCreatives = creative.getNonLinearValues();
                    if (trackingEvents == null) {
                        trackingEvents = new VideoTracker(creative.getTrackingEvents());
                    }
                } else if (creative.getType() == VastCreative.CreativeType.Companion) {
                    if (companionCreatives != null) continue;
                    companionCreatives = creative.getCompanions();
                }
            }
            // Without a NonLinear creative there is nothing to play, so the ad fails even if
            // companions exist.
            if (nonLinearCreatives == null || nonLinearCreatives.size() == 0) {
                fail("Non linear ads not found");
                return;
            }

            // The first NonLinear entry supplies the media URL, its MIME type and the default
            // click-through.
            Map<String, String> creative = nonLinearCreatives.get(0);
            String mediaFileContent = creative.get("content");
            String creativeType = creative.get("creativeType");
            videoView.setVideoSource(creativeType, Uri.parse(mediaFileContent));
            this.clickThroughUrl = creative.get("clickThrough");

            if (companionCreatives != null) {
                String companionContent = null;
                String companionClickThrough = null;
                // The loop does not stop at a match, so when several companions are text/plain,
                // the last one sets the button text and click-through.
                for (Map<String, String> companion: companionCreatives) {
                    String type = companion.get("creativeType");
                    if ("text/plain".equals(type)) {
                        companionContent = companion.get("content");
                        companionClickThrough = companion.get("clickThrough");
                    }
                }
                if (!TextUtils.isEmpty(companionContent)) {
                    companionButton.setText(companionContent);
                }
                if (!TextUtils.isEmpty(companionClickThrough)) {
                    this.clickThroughUrl = companionClickThrough;
                }
            }

            // Fired once the ad has loaded, before the player is prepared.
            trackEvent(VideoTracker.TrackingEvent.CREATIVE_VIEW);
        } catch (UnsupportedOperationException e) {
            failWithError("Unsupported ads", e);
        } catch (Exception e) {
            failWithError("Error occurred during process ad", e);
        }
    }

    /**
     * Runs after completion. It cancels the progress timer, rewinds to 0, shows the full duration
     * and a play icon, and leaves the control panel visible.
     */
    private void resetPlayback() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        String duration = TimeFormatter.formatDuration(videoView.getDuration());
        remainingTimeText.setText(duration);
        videoView.seekTo(0);
        seekBar.setProgress(0);
        playPauseButton.setImageResource(android.R.drawable.ic_media_play);
        controlPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing when no tracker exists, for example when loading failed before a NonLinear
     * creative supplied one.
     */
    private void trackEvent(VideoTracker.TrackingEvent event) {
        if (trackingEvents != null) {
            trackingEvents.track(this, event);
        }
    }

    /**
     * Auto-hide is scheduled only while the video plays; when it is paused, the controls stay
     * visible until toggled.
     */
    private void showControls() {
        controlPanel.setVisibility(View.VISIBLE);
        // Auto-hide the controls after 3 seconds while playing
        if (videoView.isPlaying()) {
            hideTimer = new Timer();
            hideTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            hideControls();
                        }
                    });
                }
            }, 3000);
        }
    }

    /**
     * Only a panel that is GONE counts as hidden; any other visibility hides it.
     */
    private void toggleControls() {
        if (controlPanel.getVisibility() == View.GONE) {
            showControls();
        } else {
            hideControls();
        }
    }

    /**
     * Runs both for a normal exit and for every failure path.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("current_position", videoView.getCurrentPosition());
        // The tracker goes back to the caller, so URLs already sent here are not sent again there.
        intent.putExtra("tracking_event", trackingEvents);

        if (failed) {
            intent.putExtra("error_message", errorMessage);
            setResult(Activity.RESULT_CANCELED, intent);
        } else {
            setResult(Activity.RESULT_OK, intent);
        }

        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(VideoLayoutIds.secondaryLayout);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Created in onCreate, so it posts to the main thread. The timer tasks use it to touch
        // views.
        handler = new Handler();

        videoView = (RFPVideoView) findViewById(VideoAdIds.secondaryVideoView);
        controlPanel = (ViewGroup) findViewById(VideoAdIds.secondaryControlPanel);
        controlPanel.setClickable(true);
        playPauseButton = (ImageButton) controlPanel.findViewById(VideoAdIds.secondaryPlayPauseButton);
        seekBar = (SeekBar) controlPanel.findViewById(VideoAdIds.secondarySeekBar);
        remainingTimeText = (TextView) controlPanel.findViewById(VideoAdIds.secondaryRemainingTime);

        companionContainer = (ViewGroup) findViewById(VideoAdIds.secondaryCompanionContainer);
        companionButton = (Button) companionContainer.findViewById(VideoAdIds.secondaryCompanionButton);
        // Opens the click-through URL in whatever app handles ACTION_VIEW. If no app can, the
        // exception is only printed.
        companionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clickThroughUrl stays null until loadAd sets it, so an early tap does nothing.
                if (TextUtils.isEmpty(clickThroughUrl)) return;
                Uri uri = Uri.parse(clickThroughUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        Intent intent = getIntent();
        final String vast = intent.getStringExtra("vast_xml");
        // Defaults to 0, so the video starts from the beginning when the caller passes no
        // position.
        final int position = intent.getIntExtra("current_position", 0);
        // May be null. In that case loadAd creates a tracker from the first NonLinear creative's
        // tracking events.
        trackingEvents = (VideoTracker)intent.getSerializableExtra("tracking_event");

        videoView.setOnErrorListener(new RFPVideoView.PlayerErrorListener() {
            @Override
            public void onError(Exception e) {
                // A player error ends the activity with the exception's message as the result
                // error text.
                failWithError(e.getMessage(), e);
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                duration = videoView.getDuration();
                // Duration is in ms. For 30000 ms the marks are 7500, 15000 and 22500; the cast
                // truncates fractions.
                firstQuartilePosition = (int)(duration * 0.25);
                midpointPosition = (int)(duration * 0.5);
                thirdQuartilePosition = (int)(duration * 0.75);

                // The seek bar range uses the same ms units as the player positions, so progress
                // values can be passed straight to seekTo.
                seekBar.setMax(videoView.getDuration());
                startPlaybackAt(position);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // COMPLETE is tracked before the reset, while the tracker still sees the finished
                // playback.
                trackEvent(VideoTracker.TrackingEvent.COMPLETE);
                resetPlayback();
            }
        });
        // Controls toggle on ACTION_DOWN. ACTION_UP is consumed and turned into performClick, and
        // other actions return false without toggling.
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.performClick();
                    return true;
                } else if (event.getAction() != MotionEvent.ACTION_DOWN) {
                    return false;
                }
                toggleControls();

                return false;
            }
        });
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    pausePlayback();
                } else {
                    startPlayback();
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress set by the timer arrives with fromUser false, so only drags seek the
                // player.
                if (!fromUser) return;
                videoView.seekTo(progress);
                long remainingTime = videoView.getDuration() - progress;
                remainingTimeText.setText(TimeFormatter.formatDuration(remainingTime));
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pausing stops the progress timer, so it cannot move the thumb back while the
                // user drags.
                pausePlayback();
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Playback resumes after a drag even if the video was paused before it.
                startPlayback();
            }
        });

        // Runs last, so the prepared, error and completion listeners are in place before the video
        // source is set.
        loadAd(vast);
    }

    @Override
    protected void onStop() {
        // Cancelling both timers stops background posts from updating views while the activity is
        // not visible.
        pausePlayback();
        hideControls();
        super.onStop();
    }
}
