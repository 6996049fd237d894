/*
 * Declares a named item whose name is a non-null AdInfo3.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface NamedAdLoader extends NamedItem {
    @NotNull
    AdInfo3 getName();
}
