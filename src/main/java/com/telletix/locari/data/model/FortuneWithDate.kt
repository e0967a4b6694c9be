/*
 * Pairs a Fortune with an optional date-time that is null unless given.
 */
package com.telletix.locari.data.model

import java.time.LocalDateTime

data class FortuneWithDate(
    val fortune: Fortune,
    val date: LocalDateTime? = null,
)
