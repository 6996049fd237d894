/*
 * Subclasses decide per item whether it is supported and return its dependency array.
 */
package unnamed

abstract class CallableFilter<F> {
    abstract fun isSupported(item: F): Boolean
    abstract fun getDependencies(item: F): Array<SuspendContinuation<ResultValue>>
}
