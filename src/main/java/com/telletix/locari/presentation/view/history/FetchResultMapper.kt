/*
 * Turns each fetch Progress intention into an Event via create, for mapping fetch LiveData.
 */
package com.telletix.locari.presentation.view.history

import app.feed.Event
import app.feed.Intention
import app.feed.create

internal object FetchResultMapper : (Intention.Progress) -> Event<Intention.Progress> {
    override fun invoke(result: Intention.Progress): Event<Intention.Progress> = create(result)
}
