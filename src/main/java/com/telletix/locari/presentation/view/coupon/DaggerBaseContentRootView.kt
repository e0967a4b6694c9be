/*
 * Lets a content root view inject itself with Dagger once inflated, taking the injector from its
 * hosting activity or else its own context, and offers its injected injector to others; it owns a
 * disposable set cleared when the view is destroyed.
 */
package com.telletix.locari.presentation.view.coupon

import android.content.Context
import android.util.AttributeSet
import android.view.View
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import io.reactivex.disposables.CompositeDisposable
import util.ContextUtils

open class DaggerBaseContentRootView : BaseContentRootView, HasAndroidInjector {

    val disposables: CompositeDisposable = CompositeDisposable()

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    // Prefers the hosting activity's injector, falling back to the view's context.
    private fun findInjector(view: View): HasAndroidInjector {
        val activity = ContextUtils.getActivity(view)
        return if (activity != null && activity is HasAndroidInjector) {
            activity
        } else if (view.context is HasAndroidInjector) {
            view.context as HasAndroidInjector
        } else {
            // Reached when neither the activity nor the context offers an injector, so inflation
            // fails here.
            throw IllegalArgumentException("No injector was found for " + view.javaClass.canonicalName)
        }
    }

    override fun onFinishInflate() {
        // Skips injection in the layout editor preview, where no injector exists.
        if (!isInEditMode) {
            val injector = findInjector(this)
            val androidInjector = injector.androidInjector()
            androidInjector?.inject(this)
        }
        // Injection comes before super, so injected fields are already set when the superclass
        // handles inflation.
        super.onFinishInflate()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once disposed, the CompositeDisposable disposes anything added later at once.
        disposables.dispose()
    }

    override fun androidInjector(): AndroidInjector<Any> {
        // Throws if read before injection, for example in edit mode.
        return androidInjector
    }
}
