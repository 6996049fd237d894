/*
 * Declares one operation that takes a Kotlin TypeSubstitutor and returns a non-null value of type
 * T.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.NotNull;

public interface tv3<T extends lu3> {
    @NotNull
    T 嚫垜渆嚫渆嚫渆垜_2(@NotNull TypeSubstitutor typeSubstitutor);
}
