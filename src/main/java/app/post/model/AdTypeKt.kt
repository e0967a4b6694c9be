/*
 * True only for RFP and ADMOB; LOCARI and RFP_VIDEO give false.
 */
package app.post.model

val AdType.isRfpOrAdmob: Boolean
    get() = listOf(AdType.RFP, AdType.ADMOB).contains(this)
