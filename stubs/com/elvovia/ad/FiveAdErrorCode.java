// Stand-in for the Five SDK's FiveAdErrorCode (the vendored SDK's public type, missing from the tree).
package com.elvovia.ad;

public enum FiveAdErrorCode {
    NO_AD
}
