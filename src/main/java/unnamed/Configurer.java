package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Applies the given configuration using the given context.
 */
public interface Configurer {
    void configure(@NonNull Context context, @NonNull ComponentConfig configuration);
}
