package callback;

/**
 * Hands a click on to the binding's onCoverClick with the id the binding gave this listener.
 */
public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    /**
     * Passed back on each click so the shared Listener knows which view was tapped.
     */
    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View view) {
        mListener.onCoverClick(mSourceId, view);
    }

    public interface Listener {
        void onCoverClick(int sourceId, android.view.View view);
    }
}
