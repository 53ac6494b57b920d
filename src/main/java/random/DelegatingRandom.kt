package random

import java.util.Random

/**
 * Draws from the java.util.Random that current() gives.
 */
public abstract class DelegatingRandom : RandomBase() {
    abstract fun current(): Random

    override fun nextBits(bitCount: Int): Int = takeUpperBits(current().nextInt(), bitCount)

    override fun nextInt(): Int = current().nextInt()
}
