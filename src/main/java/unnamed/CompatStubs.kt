/*
 * Two empty static functions. Calling either has no effect.
 */
package unnamed

import kotlin.SinceKotlin

object CompatStubs {
    @JvmStatic
    @SinceKotlin("1.2")
    fun compatibilityStub() {}

    @JvmStatic
    @SinceKotlin("1.2")
    fun compatibilityStubTwo() {}
}
