/*
 * Generic lookup from a QualifiedName to an optional value. Companion points to Holder.INSTANCE,
 * whose getResolver returns one shared default resolver built from NullabilityAnnotationStatesImpl
 * over an empty map.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.load.java.NullabilityAnnotationStatesImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface NullableResolver<T> {
   @NotNull
   Holder Companion = Holder.INSTANCE;

   @Nullable
   T resolve(@NotNull QualifiedName name);

   public static final class Holder {
      public static final Holder INSTANCE = new Holder();
      @NotNull
      private static final NullableResolver DEFAULT_RESOLVER = new NullabilityAnnotationStatesImpl<>(MapUtils.emptyMap());

      private Holder() {
      }

      @NotNull
      public final NullableResolver getResolver() {
         return DEFAULT_RESOLVER;
      }
   }
}
