/*
 * A single-argument function type that can be written as a lambda.
 */
package unnamed

public fun interface UnaryFunction<in P1, out R> : Function<R> {
    public operator fun invoke(p1: P1): R
}
