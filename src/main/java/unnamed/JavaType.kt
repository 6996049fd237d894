/*
 * Models a JVM type as a sealed hierarchy with three cases: a primitive, a class named by its
 * internal name, or an array of another JavaType. Nested arrays are a chain of ArrayType
 * instances. toString delegates to JavaTypeRenderer, and the companion holds one shared instance
 * for each of the eight primitives.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType

sealed class JavaType {
    /**
     * jvmPrimitiveType is nullable, so a PrimitiveType can exist without a primitive kind.
     */
    class PrimitiveType(val jvmPrimitiveType: JvmPrimitiveType?) : JavaType()

    class ClassType(val internalName: String) : JavaType()

    class ArrayType(val elementType: JavaType) : JavaType()

    override fun toString(): String = JavaTypeRenderer.render(this)

    companion object {
        val booleanType: PrimitiveType = PrimitiveType(JvmPrimitiveType.BOOLEAN)

        val charType: PrimitiveType = PrimitiveType(JvmPrimitiveType.CHAR)

        val byteType: PrimitiveType = PrimitiveType(JvmPrimitiveType.BYTE)

        val shortType: PrimitiveType = PrimitiveType(JvmPrimitiveType.SHORT)

        val intType: PrimitiveType = PrimitiveType(JvmPrimitiveType.INT)

        val floatType: PrimitiveType = PrimitiveType(JvmPrimitiveType.FLOAT)

        val longType: PrimitiveType = PrimitiveType(JvmPrimitiveType.LONG)

        val doubleType: PrimitiveType = PrimitiveType(JvmPrimitiveType.DOUBLE)
    }
}
