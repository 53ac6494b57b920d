/*
 * Supplies the default RandomBase, a new PlatformRandom on every call.
 */
package platform

import random.PlatformRandom
import random.RandomBase

object RandomProvider {
    fun defaultRandom(): RandomBase = PlatformRandom()
}
