/*
 * Gives each thread its own java.util.Random through a thread-local, so calls through current() on
 * different threads use separate generators.
 */
package random

import java.util.Random

public class PlatformRandom : DelegatingRandom() {
    private val storage = Storage()
    override fun current(): Random = storage.get()

    private class Storage : ThreadLocal<Random>() {
        // Created on each thread's first get, seeded by Random's default constructor.
        override fun initialValue(): Random = Random()
    }
}
