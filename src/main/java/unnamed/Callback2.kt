/*
 * Single-method callback taking one value; `in T` lets a Callback2<Any> serve any T.
 */
package unnamed

/**
 * 通用回调
 */
fun interface Callback2<in T> {
    fun call(o: T)
}
