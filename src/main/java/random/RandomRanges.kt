/*
 * Helpers for RandomBase ranges: checks that reject empty or reversed ranges, bit arithmetic, and
 * a seeded XorWowRandom factory.
 */
package random

internal fun checkRangeInt(from: Int, until: Int) {
    require(until > from) { rangeMessage(from, until) }
}

/**
 * Index of the highest set bit: log2(8) = 3, log2(10) = 3, and 0 gives -1.
 */
internal fun log2(value: Int): Int = Int.SIZE_BITS - 1 - value.countLeadingZeroBits()

/**
 * The mask is all ones for bitCount > 0 and zero for 0, so asking for zero bits yields 0; bitCount
 * 3 shifts right by 29.
 */
internal fun takeUpperBits(value: Int, bitCount: Int): Int =
    (value ushr (32 - bitCount)) and (-bitCount shr 31)

internal fun checkRangeLong(from: Long, until: Long) {
    require(until > from) { rangeMessage(from, until) }
}

internal fun rangeMessage(from: Any, until: Any): String {
    return "Random range is empty: [$from, $until)."
}

/**
 * The low and high 32 bits of seed become the generator's two seeds.
 */
@PublishedApi
internal fun seededRandom(seed: Long): RandomBase =
    XorWowRandom(seed.toInt(), (seed shr 32).toInt())
