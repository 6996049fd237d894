/*
 * Contract for a refresh layout: adjusting header offset and height, attaching header, footer and
 * content, triggering and finishing refresh, and reading or setting state.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * 刷新布局
 */
public interface RefreshHandler {


    /**
     * Returns the handler itself, like most setters here, so calls can be chained.
     */
    RefreshHandler setHeaderOffset(@NonNull RefreshHeader footer, int height);

    RefreshHandler setHeaderHeight(int refreshContent);


    @NonNull
    LayoutInfo getLayout();


    /**
     * 结束刷新
     */
    RefreshHandler finishRefresh(int delayed, boolean needTriggerOnLoadMoreError);

    /**
     * 设置是否开启加载功能
     */
    RefreshHandler setEnableLoadMore(boolean value);


    RefreshHandler setRefreshHeader(@NonNull RefreshHeader footer);

    RefreshHandler setRefreshFooter(@NonNull RefreshHeader footer, boolean real);

    RefreshHandler autoRefresh();


    RefreshHandler setContentView(@NonNull RefreshHeader footer, boolean real);


    /**
     * 获取状态
     */
    @NonNull
    ComponentConfig getState();

    /**
     * 设置状态
     */
    RefreshHandler setState(@NonNull RefreshState state);

    /**
     * Returns a ValueAnimator for the given scrollY instead of the handler.
     */
    ValueAnimator animateOffset(int scrollY);
}
