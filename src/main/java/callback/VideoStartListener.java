package callback;

/**
 * Hands the video's start on to the binding's onVideoStart with the id the binding gave this listener.
 */
public final class VideoStartListener implements com.telletix.locari.presentation.widget.VideoEndListener {
    final Listener mListener;
    /**
     * Identifies the view to the shared Listener, which may serve several views.
     */
    final int mSourceId;

    public VideoStartListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onVideoStart(com.telletix.locari.presentation.widget.VideoPlayerView view) {
        mListener.onVideoStart(mSourceId, view);
    }

    public interface Listener {
        void onVideoStart(int sourceId, com.telletix.locari.presentation.widget.VideoPlayerView view);
    }
}
