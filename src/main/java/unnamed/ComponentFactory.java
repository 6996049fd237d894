/*
 * Factory contract that builds a non-null ComponentImpl from an Android Context and a
 * ComponentConfig.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ComponentFactory {
    @NonNull
    ComponentImpl create(@NonNull Context context, @NonNull ComponentConfig config);
}
