/*
 * A callback that receives either a result value or the Throwable that prevented one.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;

@GwtCompatible
public  interface ResultCallback2<V> {
    void onSuccess(V result);

    void onFailure(Throwable t);
}
