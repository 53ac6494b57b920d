/*
 * Xorwow generator: five words of xorshift state plus a counter added to each output. Construction
 * rejects an all-zero shift state and discards the first 64 outputs, and the two-int constructor
 * derives all six words from two seeds. nextBits keeps the upper bits of nextInt, so RandomBase's
 * ranges draw from the high end.
 */
package random

import java.io.Serializable

internal class XorWowRandom(
    private var x: Int, private var y: Int, private var z: Int, private var w: Int, private var v: Int, private var addend: Int
) : RandomBase(), Serializable {

    init {
        // Only x through v are checked; an all-zero shift state would stay zero forever, while
        // addend may start at zero.
        require(!(x or y or z or w or v == 0)) { "Initial state must have at least one non-zero element." }
        // Warm-up draws mix weak seeds before any output is used.
        for (i in 0..63) nextInt()
    }

    constructor(seed1: Int, seed2: Int) :
            this(seed1, seed2, 0, 0, seed1.inv(), (seed1 shl 10) xor (seed2 ushr 4))

    override fun nextBits(bitCount: Int): Int =
        takeUpperBits(nextInt(), bitCount)

    override fun nextInt(): Int {
        var t = x
        t = t xor (t ushr 2)
        x = y
        y = z
        z = w
        val v0 = v
        w = v0

        t = t xor (t shl 1)
        t = t xor v0
        t = t xor (v0 shl 4)
        v = t

        // The counter wraps on overflow and only offsets the output; it never feeds back into the
        // shift state.
        addend += 362437

        return t + addend
    }

    private companion object
}
