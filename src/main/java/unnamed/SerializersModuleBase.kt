/*
 * Declares lookups for contextual and polymorphic serializers, plus dumping the registrations to a
 * collector.
 */
package unnamed

import kotlin.DeprecationLevel
import kotlin.ReplaceWith
import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.modules.SerializersModuleCollector

/**
 * Being sealed, it can be subclassed only within its own module and package.
 */
sealed class SerializersModuleBase {

    /**
     * HIDDEN keeps this method in compiled output for existing callers, but source code can no
     * longer call it.
     */
    @Deprecated(
        message = "Deprecated in favor of overload with default parameter",
        replaceWith = ReplaceWith("getContextual(kclass)"),
        level = DeprecationLevel.HIDDEN
    )
    @ExperimentalSerializationApi
    fun <T : Any> getContextualByClass(kclass: KClass<T>): KSerializer<T>? {
        // Passing an empty list asks for the serializer of a non-generic use of kclass.
        return this.getContextual(kclass, emptyList())
    }

    /**
     * typeArgumentsSerializers carries serializers for the class's type arguments and defaults to
     * none.
     */
    @ExperimentalSerializationApi
    abstract fun <T : Any> getContextual(
        kClass: KClass<T>,
        typeArgumentsSerializers: List<KSerializer<*>> = emptyList()
    ): KSerializer<T>?

    @ExperimentalSerializationApi
    abstract fun <T : Any> getPolymorphic(baseClass: KClass<in T>, value: T): SerializationStrategy<T>?

    @ExperimentalSerializationApi
    abstract fun <T : Any> getPolymorphicByName(
        baseClass: KClass<in T>,
        serializedClassName: String?
    ): DeserializationStrategy<T>?

    @ExperimentalSerializationApi
    abstract fun dumpTo(collector: SerializersModuleCollector)
}
