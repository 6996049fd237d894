/*
 * Adapts a java.util.Random, supplied by subclasses as impl, to Kotlin's Random API by delegating
 * each method.
 */
package unnamed

abstract class RandomBridge : kotlin.random.Random() {
    abstract val impl: java.util.Random
    /**
     * Draws a full Int and keeps bitCount bits via takeUpperBits.
     */
    override fun nextBits(bitCount: Int) = impl.nextInt().takeUpperBits(bitCount)

    override fun nextBoolean() = impl.nextBoolean()

    /**
     * Fills the given array in place and returns that same array.
     */
    override fun nextBytes(array: ByteArray) = array.also { impl.nextBytes(it) }

    override fun nextDouble() = impl.nextDouble()

    override fun nextFloat() = impl.nextFloat()

    override fun nextInt() = impl.nextInt()

    override fun nextLong() = impl.nextLong()

    override fun nextInt(until: Int) = impl.nextInt(until)

}
