/*
 * A half-open range of doubles, start inclusive and end exclusive; any range whose start is not
 * below its end, including one with a NaN bound, is empty, and all empty ranges are equal.
 */
package unnamed

class OpenEndDoubleRange(override val start: Double, override val endExclusive: Double) :
    OpenEndRange<Double> {
    override fun contains(value: Double): Boolean = value >= start && value < endExclusive

    override fun equals(other: Any?): Boolean {
        return other is OpenEndDoubleRange &&
                (isEmpty() && other.isEmpty() || start == other.start && endExclusive == other.endExclusive)
    }

    override fun hashCode(): Int {
        if (isEmpty()) return -1
        return 31 * start.hashCode() + endExclusive.hashCode()
    }

    override fun isEmpty(): Boolean = !(start < endExclusive)

    override fun toString(): String = "$start..<$endExclusive"

    private infix fun Double.lessThanOrEqual(other: Double): Boolean = this <= other
}
