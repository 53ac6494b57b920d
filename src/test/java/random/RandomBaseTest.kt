/*
 * Tests RandomBase's range draws with Scripted, which replays fixed ints so each draw can be
 * traced by hand. Power-of-two spans take exactly their bits, spans too wide for the type redraw
 * until a value is in range, and other spans reject draws from the incomplete top block. The tests
 * also check Default's bounds and error message, DelegatingRandom's upper-bit extraction, and that
 * seededRandom repeats per seed.
 */
package random

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class RandomBaseTest {

    /** Hands out the given ints in turn; nextBits keeps their upper bits, as the platform does. */
    private class Scripted(vararg val ints: Int) : RandomBase() {
        var next = 0
        val bitCounts = mutableListOf<Int>()
        /**
         * Wraps around the script, so a single value repeats forever.
         */
        override fun nextInt(): Int = ints[next++ % ints.size]
        override fun nextBits(bitCount: Int): Int {
            bitCounts.add(bitCount)
            return takeUpperBits(nextInt(), bitCount)
        }
    }

    @Test
    fun defaultDrawsStayInRangeAndAnEmptyRangeThrows() {
        // 200 draws per range check the bounds, including a long range above Int's limit.
        repeat(200) {
            assertTrue(RandomBase.Default.nextInt(10) in 0 until 10)
            assertTrue(RandomBase.Default.nextIntRange(-5, 7) in -5 until 7)
            assertTrue(RandomBase.Default.nextLongRange(3_000_000_000L, 3_000_000_100L) in 3_000_000_000L until 3_000_000_100L)
        }
        val draws = List(50) { RandomBase.Default.nextLong() }.toSet()
        assertTrue(draws.size > 1)
        // The empty range [4, 4) throws with this exact message, and a reversed long range also
        // throws.
        val e = assertThrows(IllegalArgumentException::class.java) { RandomBase.Default.nextIntRange(4, 4) }
        assertEquals("Random range is empty: [4, 4).", e.message)
        assertThrows(IllegalArgumentException::class.java) { RandomBase.Default.nextLongRange(9L, 2L) }
    }

    @Test
    fun platformRandomTakesTheUpperBitsOfAFullInt() {
        val platform = object : DelegatingRandom() {
            override fun current() = object : java.util.Random() {
                override fun nextInt() = 0x7000_0001
            }
        }
        // 0x70000001 shifted right by 28 gives 7; asking for zero bits gives 0, not the whole int.
        assertEquals(7, platform.nextBits(4))
        assertEquals(0, platform.nextBits(0))
    }

    @Test
    fun aSeedRepeatsItsSequence() {
        val first = seededRandom(42L)
        val second = seededRandom(42L)
        val a = List(20) { first.nextInt() }
        assertEquals(a, List(20) { second.nextInt() })
        assertNotEquals(a, List(20) { seededRandom(43L).nextInt() })
    }

    @Test
    fun powerOfTwoSpansTakeExactlyTheirBits() {
        val random = Scripted(-1)
        // Span 8 is 2^3, so 3 bits are taken: the upper 3 bits of -1 are 7, and 10 + 7 = 17.
        assertEquals(17, random.nextIntRange(10, 18))
        assertEquals(listOf(3), random.bitCounts)
        // Span 2^32 takes all of -1's bits as unsigned, 0xFFFFFFFF; span 2^40 gives 40 one bits,
        // and span 4 gives 3.
        assertEquals(0xFFFF_FFFFL, random.nextLongRange(0L, 1L shl 32))
        assertEquals((1L shl 40) - 1, random.nextLongRange(0L, 1L shl 40))
        assertEquals(3L, random.nextLongRange(0L, 4L))
    }

    @Test
    fun spansWiderThanTheTypeRejectDrawsOutsideTheRange() {
        // The span from -10 to Int.MAX_VALUE overflows Int, so raw ints are drawn until one is in
        // range: MIN_VALUE is rejected and 5 is kept.
        assertEquals(5, Scripted(Int.MIN_VALUE, 5).nextIntRange(-10, Int.MAX_VALUE))
        val longs = Scripted(Int.MIN_VALUE, 0, 0, 7)
        assertEquals(7L, longs.nextLongRange(-1L, Long.MAX_VALUE))
    }

    @Test
    fun otherSpansAreUniformByRejection() {
        // 2^31 - 1 = 2147483647: the last incomplete block of size 3 is rejected
        assertEquals(4, Scripted(-1, 2).nextIntRange(3, 6))
    }
}
