/*
 * Describes anything with an optional name; NONE is a shared instance whose name is always null.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface Nameable {
    @Nullable
    String getName();
    Nameable NONE = new Nameable() {
        @Nullable
        @Override
        public String getName() {
            return null;
        }
    };

}
