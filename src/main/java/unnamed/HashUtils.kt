/*
 * Helpers that throw UnsupportedOperationException, plus hashing constants and a wrapper factory
 * that reuses shared instances for null and true.
 */
package unnamed

/**
 * Fails with [UnsupportedOperationException].
 */
internal fun failVoid(): Void {
    return throwNotImplemented()
}

private fun throwNotImplemented(): Void {
    throw UnsupportedOperationException("not implemented")
}

private const val HASH_MULTIPLIER = -0x61c88647
private const val DEFAULT_CAPACITY = 16
internal val REHASH_SYMBOL = ResumeToken("REHASH")
private val NULL_VALUE = ValueWrapper(null)
private val TRUE_VALUE = ValueWrapper(true)

/**
 * null and true map to shared wrappers, so no allocation happens; any other value gets a fresh
 * wrapper.
 */
@Suppress("NOTHING_TO_INLINE")
private fun wrapNullable(value: Any?): ValueWrapper =
    if (value == null) NULL_VALUE else if (value == true) TRUE_VALUE else ValueWrapper(value)

internal fun wrapValue(value: Any?): ValueWrapper = wrapNullable(value)
