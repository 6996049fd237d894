/*
 * Defines a view that a layout container drives through a drag lifecycle. The view is initialized
 * with a kernel and heights, told of each move with its drag state, percent and offset, then told
 * of release, animation start and finish, where onFinish returns an int. Most callbacks are
 * restricted to the library and subclasses. getSpinnerStyle and isSupportHorizontalDrag let the
 * container ask how to place the view and whether onHorizontalDrag applies.
 */
package unnamed;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

public interface LayoutComponent extends SelectionListener {
    @NonNull
    View getView();

    /**
     * Varargs, so callers may pass any number of colors, including none.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void setPrimaryColors(@ColorInt int ... colors);

    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onInitialized(@NonNull LayoutKernel kernel, int height, int extendHeight);

    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight);

    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onReleased(@NonNull LayoutContainer layout, int height, int extendHeight);

    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onStartAnimator(@NonNull LayoutKernel kernel, int height, int extendHeight);

    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    int onFinish(@NonNull LayoutKernel kernel, boolean success);

    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    @NonNull
    OptionFlags getSpinnerStyle();

    boolean isSupportHorizontalDrag();
}
