package com.telletix.locari.presentation.view.history

import app.feed.Event
import app.feed.Intention
import feed.eventOf

/**
 * Wraps each clear result in an Event so it can be handled as a one-off.
 */
internal object HistoryResultMapper : (Intention.Error) -> Event<Intention.Error> {
    override fun invoke(result: Intention.Error): Event<Intention.Error> = eventOf(result)
}
