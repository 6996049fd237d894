/*
 * Supplies values of type T on demand; callers may ignore results.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

@GwtCompatible
public interface ValueSupplier<T> {

    @CanIgnoreReturnValue
    T get();
}
