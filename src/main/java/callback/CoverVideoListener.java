package callback;

/**
 * Hands the video's end on to the binding's onVideoPause with the id the binding gave this listener.
 */
public final class CoverVideoListener implements com.telletix.locari.presentation.widget.VideoEventListener {
    final Listener mListener;
    /**
     * Lets one binding share a single Listener across several views; the id tells the binding
     * which view fired.
     */
    final int mSourceId;

    public CoverVideoListener(Listener listener, int sourceId) {
        mListener = listener;
        // Both are final, so a listener stays bound to one view for life.
        mSourceId = sourceId;
    }

    @Override
    public void onVideoReady(com.telletix.locari.presentation.widget.VideoPlayerView view) {
        mListener.onVideoPause(mSourceId, view);
    }

    public interface Listener {
        void onVideoPause(int sourceId, com.telletix.locari.presentation.widget.VideoPlayerView view);
    }
}
