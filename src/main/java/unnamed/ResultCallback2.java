package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.util.concurrent.ElementTypesAreNonnullByDefault;
import com.google.common.util.concurrent.ParametricNullness;

@ElementTypesAreNonnullByDefault
@GwtCompatible
public  interface ResultCallback2<V> {
    void onSuccess(@ParametricNullness V result);

    void onFailure(Throwable t);
}
