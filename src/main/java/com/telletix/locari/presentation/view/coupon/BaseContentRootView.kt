/*
 * Root view for content screens that logs pause and resume, frees held resources after pausing,
 * and sets user visibility before the shared resume handling runs.
 */
package com.telletix.locari.presentation.view.coupon

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.CallSuper
import logging.ErrorLogger

open class BaseContentRootView(
    context: Context,
    attributeSet: AttributeSet?
) : BaseCoordinatorLayout(context, attributeSet) {

    @CallSuper
    override fun onPauseView() {
        ErrorLogger.log("[lifecycle] RootView(${javaClass.simpleName})\tonPauseView")
        super.onPauseView()
        // Runs after super.onPauseView, which has already paused the impression listener and
        // recorded its impressions.
        releaseResources()
    }

    @CallSuper
    override fun onResumeView() {
        ErrorLogger.log("[lifecycle] RootView(${javaClass.simpleName})\tonResumeView")
        setUserVisibility()
        super.onResumeView()
    }
}
