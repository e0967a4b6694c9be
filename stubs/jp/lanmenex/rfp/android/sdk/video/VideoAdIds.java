// Stand-in for the RFP SDK's VideoAdIds (absent from the tree, beside VideoIconIds and VideoLayoutIds): the ids of
// the views that the video ad layouts hold.
package jp.lanmenex.rfp.android.sdk.video;

import com.telletix.locari.R;

final class VideoAdIds {
    static final int videoView = R.id.rfp_video_view;
    static final int progressBar = R.id.rfp_progress_bar;
    static final int remainingTime = R.id.rfp_remaining_time;
    static final int controlView = R.id.rfp_control_view;
    static final int playButton = R.id.rfp_play_button;
    static final int volumeButton = R.id.rfp_volume_button;
    static final int secondaryVideoView = R.id.rfp_secondary_video_view;
    static final int secondaryControlPanel = R.id.rfp_secondary_control_panel;
    static final int secondaryPlayPauseButton = R.id.rfp_secondary_play_pause_button;
    static final int secondarySeekBar = R.id.rfp_secondary_seek_bar;
    static final int secondaryRemainingTime = R.id.rfp_secondary_remaining_time;
    static final int secondaryCompanionContainer = R.id.rfp_secondary_companion_container;
    static final int secondaryCompanionButton = R.id.rfp_secondary_companion_button;

    private VideoAdIds() {
    }
}
