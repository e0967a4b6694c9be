package com.telletix.locari.provider

/**
 * A short haptic tap, as on a favourite.
 */
interface VibratorManager {
    /**
     * Length in milliseconds; callers that pass none get 50.
     */
    fun vibrate(milliSeconds: Long = 50L)
}
