/*
 * Turns each Error intention into an Event via create, for mapping history-clear LiveData.
 */
package com.telletix.locari.presentation.view.history

import app.feed.Event
import app.feed.Intention
import app.feed.create

internal object HistoryResultMapper : (Intention.Error) -> Event<Intention.Error> {
    override fun invoke(result: Intention.Error): Event<Intention.Error> = create(result)
}
