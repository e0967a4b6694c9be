// Stand-in for AWS Mobile Analytics' InitializationException (not served here).
package com.amazonaws.mobileconnectors.amazonmobileanalytics;

public class InitializationException extends Exception {
    public InitializationException(String message) {
        super(message);
    }
}
