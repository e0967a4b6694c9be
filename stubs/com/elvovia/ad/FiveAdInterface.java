// Stand-in for the Five SDK's FiveAdInterface (the vendored SDK's public type, missing from the tree): an ad that
// listeners are told about.
package com.elvovia.ad;

public interface FiveAdInterface {
}
