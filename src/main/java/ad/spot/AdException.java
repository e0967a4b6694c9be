/*
 * Wraps an ErrorCode in a checked exception so callers can read it.
 */
package ad.spot;

class AdException extends Exception {
    private ErrorCode error;

    AdException(ErrorCode errorCode) {
        this.error = errorCode;
    }

    final ErrorCode getError() {
        return this.error;
    }

}
