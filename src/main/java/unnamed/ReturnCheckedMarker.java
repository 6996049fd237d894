/*
 * An empty marker interface that carries return-value checking and non-null parameter defaults.
 */
package unnamed;

import com.google.errorprone.annotations.CheckReturnValue;

import javax.annotation.ParametersAreNonnullByDefault;

@CheckReturnValue
@ParametersAreNonnullByDefault
public interface ReturnCheckedMarker {
}
