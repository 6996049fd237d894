/*
 * Contract for a switchable step that maps one Descriptor to another, never null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface Interceptor {
    boolean isEnabled();

    @NotNull
    Descriptor intercept(@NotNull Descriptor chain);
}
