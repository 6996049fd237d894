/*
 * Merges type-enhancement qualifiers into one result. pickQualifier weighs a low and a high bound
 * found in a set against the qualifier a type declares itself. pickNullabilityQualifier applies it
 * with NOT_NULL as low and NULLABLE as high. createTypeQualifier builds TypeQualifiers, and
 * hasEnhancedNullability checks for one annotation.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.MutabilityQualifier
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier

fun <T : Any> Set<T>.pickQualifier(
    low: T,
    high: T,
    own: T?,
    pickFromBounds: Boolean
): T? {
    if (pickFromBounds) {
        // low is tested first, so a set holding both bounds picks low.
        val pick = when {
            contains(low) -> low
            contains(high) -> high
            else -> null
        }

        // Example: set {low, high} with own = high returns null; set {high} with own = null
        // returns high; set {low} with own = low returns low.
        return when {
            // low found in the set together with an explicit high gives no qualifier
            pick == low && own == high -> null
            own == null -> pick
            else -> own
        }
    }
    // Otherwise the set, with [own] added when present, decides
    return (if (own != null) SetUtils.plusElement(this, own).渆渆曓垜嚫曓垜() else this).渆渆曓曓渆嚫嚫渆渆嚫()
}

fun Set<NullabilityQualifier>.pickNullabilityQualifier(
    own: NullabilityQualifier?,
    pickFromBounds: Boolean
): NullabilityQualifier? {
    // FORCE_FLEXIBILITY returns before the set is consulted, whatever pickFromBounds is.
    if (own == NullabilityQualifier.FORCE_FLEXIBILITY) return own

    return pickQualifier(NullabilityQualifier.NOT_NULL, NullabilityQualifier.NULLABLE, own, pickFromBounds)
}

fun createTypeQualifier(
    nullability: NullabilityQualifier?,
    mutability: MutabilityQualifier?,
    isForWarningOnly: Boolean,
    isNotNullTypeParameter: Boolean
): TypeQualifiers {
    // The third argument is true only when both conditions hold; NULLABLE with
    // isNotNullTypeParameter true still gives false.
    if (isNotNullTypeParameter && nullability == NullabilityQualifier.NOT_NULL) {
        return TypeQualifiers(nullability, mutability, true, isForWarningOnly)
    }
    return TypeQualifiers(nullability, mutability, false, isForWarningOnly)
}


fun TypeInspector.hasEnhancedNullability(type: ExtendedBase): Boolean {
    return hasAnnotation(type, AnnotationNames.ENHANCED_NULLABILITY_ANNOTATION)
}
