/*
 * Describes the content view of a refreshable layout. After onInitialize supplies the container,
 * header and footer, the container can forward touches through dispatchTouchEvent, ask canLoadMore
 * and isLoading, and report offsets through onContentScrolled.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

public interface RefreshContent {

    @NonNull
    View getView();

    @NonNull
    View getScrollableView();

    void setListener(ContentListener listener);

    void onInitialize(LayoutContainer container, View header, View footer);

    void setEnableLoadMoreWhenContentNotFull(boolean enable);

    boolean canLoadMore();

    boolean isLoading();

    void dispatchTouchEvent(MotionEvent e);

    ValueAnimator.AnimatorUpdateListener createScrollAnimatorListener(int Motion);

    void onContentScrolled(int offset, int headerHeight, int footerHeight);
}
