package unnamed

/**
 * Empty singleton: both operations return this same instance.
 */
object EmptyIntRange : IterableRange<Nothing>, RangeOperations<Nothing> {
    override fun iterator(): Iterator<Nothing> = EmptyIterator

    override operator fun rangeTo(that: Int): EmptyIntRange = this

    override fun downTo(that: Int): EmptyIntRange = this
}
