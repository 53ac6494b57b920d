package com.ralderex.util

import java.util.concurrent.atomic.AtomicInteger

/**
 * Counts the batch refreshes started since the last failed one.
 */
object BatchRefresher {
    private val started = AtomicInteger()

    fun begin() {
        started.incrementAndGet()
    }

    fun reset() {
        started.set(0)
    }
}
