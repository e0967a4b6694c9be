/*
 * Vibrates the device through the system Vibrator service and does nothing when that service is
 * unavailable.
 */
package com.telletix.locari.provider

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

class DeviceVibrator(private val context: Context) : VibratorManager {
    override fun vibrate(milliSeconds: Long) {
        val vibrator = context.getSystemService(Vibrator::class.java) ?: return

        // From Android 10 on, the requested duration is ignored and a predefined click effect
        // plays. Older versions run a one-shot pulse of milliSeconds at default amplitude.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(VibrationEffect.createOneShot(milliSeconds, VibrationEffect.DEFAULT_AMPLITUDE))
        }
    }
}
