/*
 * Builds bounded ints and longs from two primitives, nextBits and nextInt, that subclasses supply.
 * Power-of-two range sizes take exactly the needed high bits, and other positive sizes use
 * rejection sampling on non-negative draws to avoid modulo bias. Ranges whose size overflows draw
 * full values until one falls inside, and the companion Default forwards to
 * RandomProvider.defaultRandom().
 */
package random

import java.io.Serializable
import platform.RandomProvider

public abstract class RandomBase {


    abstract fun nextBits(bitCount: Int): Int
    abstract fun nextInt(): Int

    public open fun nextLong(): Long {
        // The low half is added, not ORed, so a negative second draw borrows from the upper half:
        // draws 1 then -1 give 0xFFFFFFFF.
        return (nextInt().toLong() shl 32) + nextInt()
    }

    public open fun nextInt(until: Int): Int = nextIntRange(0, until)

    public open fun nextIntRange(from: Int, until: Int): Int {
        checkRangeInt(from, until)
        val n = until - from
        // n == Int.MIN_VALUE means the size is exactly 2^31, still a power of two, and log2 gives
        // 31 bits for it.
        if (n > 0 || n == Int.MIN_VALUE) {
            // n and -n isolates the lowest set bit, equal to n only for powers of two: n = 8 takes
            // nextBits(3), giving 0..7.
            if ((n and -n) == n) {
                return from + nextBits(log2(n))
            }
            while (true) {
                // ushr 1 makes bits non-negative; the check overflows negative only when bits lies
                // in the final incomplete block of size n, and such draws are discarded.
                val bits = nextInt() ushr 1
                val value = bits % n
                if (bits - value + (n - 1) >= 0) {
                    return from + value
                }
            }
        } else {
            // Reached when until - from overflows Int; the range then covers over half of all
            // ints, so draws land in it more often than not.
            while (true) {
                val rnd = nextInt()
                if (from <= rnd && rnd < until) {
                    return rnd
                }
            }
        }
    }

    public open fun nextLongRange(from: Long, until: Long): Long {
        checkRangeLong(from, until)
        val n = until - from

        if (n > 0) {
            // For n = 2^k: nInt is nonzero when k < 32, bits == 1 when k == 32, otherwise the high
            // word adds k-32 bits above a full 32-bit low word.
            val nMask = n and -n
            val r = if (nMask == n) {
                val nLong = n
                val nInt = nLong.toInt()
                val bits = (nLong ushr 32).toInt()
                when {
                    nInt != 0 -> nextBits(log2(nInt)).toLong() and 0xFFFFFFFFL
                    bits == 1 -> nextInt().toLong() and 0xFFFFFFFFL
                    else -> (nextBits(log2(bits)).toLong() shl 32) + (nextInt().toLong() and 0xFFFFFFFFL)
                }
            } else {
                // Rejection Sampling
                var v: Long
                do {
                    // Same rejection rule as the Int case, applied to 63-bit non-negative longs.
                    val bits = nextLong() ushr 1
                    v = bits % n
                } while (bits - v + (n - 1) < 0L)
                v
            }
            return from + r
        }

        // Rejection Sampling
        while (true) {
            // Reached only when until - from overflows Long.
            val rnd = nextLong()
            if (from <= rnd && rnd < until) {
                return rnd
            }
        }
    }

    /**
     * Serializable; every override delegates, so Default's output is whatever the provider's
     * generator produces.
     */
    public companion object Default : RandomBase(), Serializable {
        /**
         * Fetched once when the companion is initialized.
         */
        private val defaultImpl: RandomBase = RandomProvider.defaultRandom()

        override fun nextBits(bitCount: Int): Int {
            return defaultImpl.nextBits(bitCount)
        }

        override fun nextInt(): Int {
            return defaultImpl.nextInt()
        }

        override fun nextInt(until: Int): Int {
            return defaultImpl.nextInt(until)
        }

        override fun nextLong(): Long {
            return defaultImpl.nextLong()
        }

        override fun nextIntRange(from: Int, until: Int): Int {
            return defaultImpl.nextIntRange(from, until)
        }

        override fun nextLongRange(from: Long, until: Long): Long {
            return defaultImpl.nextLongRange(from, until)
        }
    }
}
