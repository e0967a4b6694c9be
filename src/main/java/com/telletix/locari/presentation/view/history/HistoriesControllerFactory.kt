package com.telletix.locari.presentation.view.history

abstract class HistoriesControllerFactory {
    companion object {
        /**
         * Each call returns a new controller with its own click stream.
         */
        fun create(): HistoriesController {
            return HistoriesController()
        }
    }
}
