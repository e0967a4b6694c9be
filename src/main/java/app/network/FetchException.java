package app.network;

/**
 * Checked exception carrying a message that describes a failed fetch.
 */
public class FetchException extends Exception {
    public FetchException(String detailMessage) {
        super(detailMessage);
    }
}
