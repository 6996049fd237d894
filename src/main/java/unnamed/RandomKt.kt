/*
 * Validates random ranges and adapts them to Random. The check functions reject empty half-open
 * ranges using one shared message. The range functions map closed bounds onto the half-open
 * nextInt and nextLong without overflowing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.SinceKotlin
import kotlin.random.Random
import kotlin.random.XorWowRandom

internal fun checkRangeDouble(from: Double, until: Double) {
    require(until > from) { emptyRangeMessage(from, until) }
}

@SinceKotlin("1.3")
internal inline fun Random.nextIntInRange(range: IntBounds): Int {
    if (range.isEmpty()) throw IllegalArgumentException("Cannot get random in empty range: $range")

    return when {
        range.last < Int.MAX_VALUE ->
            nextInt(range.first, range.last + 1)

        range.first > Int.MIN_VALUE ->
            nextInt(range.first - 1, range.last) + 1

        else ->
            nextInt()
    }
}

@SinceKotlin("1.3")
internal fun createXorWowRandom(seed: Int): Random = XorWowRandom(seed, seed shr 31)

internal fun emptyRangeMessage(from: Any, until: Any): String {
    return "Random range is empty: [$from, $until)."
}

internal fun checkRangeInt(from: Int, until: Int) {
    require(until > from) { emptyRangeMessage(from, until) }
}

@SinceKotlin("1.3")
internal inline fun Random.nextLongInRange(range: LongBounds): Long {
    if (range.isEmpty()) throw IllegalArgumentException("Cannot get random in empty range: $range")

    return when {
        range.last < Long.MAX_VALUE ->
            nextLong(range.first, range.last + 1)

        range.first > Long.MIN_VALUE ->
            nextLong(range.first - 1, range.last) + 1

        else ->
            nextLong()
    }
}

@SinceKotlin("1.3")
internal fun createXorWowRandomFromLong(seed: Long): Random = XorWowRandom(seed.toInt(), (seed shr 32).toInt())

internal fun checkRangeLong(from: Long, until: Long) {
    require(until > from) { emptyRangeMessage(from, until) }
}

/**
 * For example, 8 has 28 leading zero bits, giving 3. An input of 0 gives -1.
 */
internal fun floorLog2(n: Int): Int = 31 - n.countLeadingZeroBits()

internal fun Int.takeUpperBits(bitCount: Int): Int =
    this.ushr(32 - bitCount) and (-bitCount).shr(31)
