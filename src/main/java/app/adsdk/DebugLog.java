/*
 * Writes the message to Logcat under tag "RFP" when ClientFingerprint.isDebugMode() returns false.
 */
package app.adsdk;

import android.util.Log;

import app.fingerprint.ClientFingerprint;

public class DebugLog {
  public static void debug(String message){
    if(!ClientFingerprint.isDebugMode()){
      Log.d("RFP", message);
    }
  }
}
