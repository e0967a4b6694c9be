/*
 * LiveData helpers for Event wrappers. setEventValue wraps a value with create and sets it from
 * any thread, toEventLiveData maps each value into an Event, and observeEvent unwraps only content
 * that getContentIfNotHandled still yields. zipLiveData pairs values from two sources.
 */
package app.ui.ext

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import app.feed.Event
import app.feed.create

internal fun <T> MutableLiveData<Event<T>>.setEventValue(value: T) {
    setValueThreadSafe(create(value))
}

// メインスレッド以外からは postValue で反映する
internal fun <T> MutableLiveData<T>.setValueThreadSafe(value: T) {
    // On the main thread the value is set synchronously. Elsewhere postValue is used, and if
    // several posts arrive before the main thread runs, only the last is delivered.
    if (Thread.currentThread() == Looper.getMainLooper().thread) {
        this.value = value
    } else {
        postValue(value)
    }
}

internal fun <T> LiveData<T>.toEventLiveData(): LiveData<Event<T>> {
    return map { create(it) }
}

internal fun <T> LiveData<Event<T>>.observeEvent(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
    observe(lifecycleOwner) {
        // Null events and null results from getContentIfNotHandled are skipped without calling the
        // observer.
        it?.getContentIfNotHandled()?.let(observer::onChanged)
    }
}

/**
 * Emits a Pair once both sides hold a non-null value since the last emission, then clears both.
 * For example, first emits A1 then A2, then second emits B1, giving (A2, B1); A1 is lost. A null
 * from either source clears only that side's pending value.
 */
internal fun <T, S> LiveData<T>.zipLiveData(liveData: LiveData<S>): LiveData<Pair<T, S>> {
    return MediatorLiveData<Pair<T, S>>().also { result ->
        // 両方の値が揃ったら Pair を流し、保持していた値をリセットする
        var latestFirst: T? = null
        var latestSecond: S? = null

        val onFirst: (T?) -> Unit = { first ->
            latestFirst = first
            val second = latestSecond
            if (first != null && second != null) {
                result.value = Pair(first, second)
                latestFirst = null
                latestSecond = null
            }
        }
        result.addSource(this, FunctionObserver(onFirst))

        val onSecond: (S?) -> Unit = { second ->
            latestSecond = second
            val first = latestFirst
            if (first != null && second != null) {
                result.value = Pair(first, second)
                latestFirst = null
                latestSecond = null
            }
        }
        result.addSource(liveData, FunctionObserver(onSecond))
    }
}
