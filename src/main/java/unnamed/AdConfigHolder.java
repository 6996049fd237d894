/*
 * Joins three config interfaces and adds a non-null TypeClassifier accessor.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface AdConfigHolder extends ConfigElement, ConfigAccessor, ConfigSource  {

    @NotNull
    TypeClassifier getConfig();
}
