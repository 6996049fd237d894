/*
 * Describes a named type by its arguments, nullability, constructor, declaration and inline-class
 * flag, and both flags default to false.
 */
package unnamed

interface TypeInfo : NamedItem {

    val arguments: Collection<StaticMemberProvider>

    val isMarkedNullable: Boolean
        get() = false

    val constructor: DeserializerProvider?

    val declaration: TypeClassifier?

    val isInlineClassType: Boolean
        get() = false

}
