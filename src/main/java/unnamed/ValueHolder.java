package unnamed;

import org.jetbrains.annotations.Nullable;

/**
 * A {@link TypeArgument} that carries a value.
 */
public interface ValueHolder extends TypeArgument {
    /** Returns the underlying value. */
    @Nullable
    Object getValue();
}
