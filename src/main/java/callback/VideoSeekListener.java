package callback;

/**
 * Hands the video's progress on to the binding's onVideoProgress with the id the binding gave this listener.
 */
public final class VideoSeekListener implements com.telletix.locari.presentation.widget.VideoProgressListener {
    final Listener mListener;
    /**
     * Identifies the view to the shared Listener; progress is passed on unchanged.
     */
    final int mSourceId;

    public VideoSeekListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onVideoProgress(com.telletix.locari.presentation.widget.VideoPlayerView view, double progress) {
        // The progress value is handed on as given, neither scaled nor checked.
        mListener.onVideoProgress(mSourceId, view, progress);
    }

    public interface Listener {
        void onVideoProgress(int sourceId, com.telletix.locari.presentation.widget.VideoPlayerView view, double progress);
    }
}
