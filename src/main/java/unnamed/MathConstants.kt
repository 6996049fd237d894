/*
 * Compile-time double constants for pi and e, inlined wherever referenced.
 */
package unnamed

object MathConstants : MathBase() {

    const val PI: Double = 3.14159265358979323846
    const val E: Double = 2.71828182845904523536
}
