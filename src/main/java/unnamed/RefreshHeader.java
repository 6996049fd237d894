package unnamed;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * 刷新头部接口
 */
public interface RefreshHeader extends RefreshLayoutBase {

    /**
     * 获取真实的视图
     * @return 真实的视图
     */
    @NonNull
    View getView();

    /**
     * 获取变换方式
     * @return 变换方式
     */
    @NonNull
    SpinnerStyle getSpinnerStyle();

    /**
     * 支持水平拖动
     */
    boolean isSupportHorizontalDrag();

    /**
     * 初始化
     * @param refreshHeight 高度
     * @param maxDragHeight 最大拖动高度
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onInitialized(@NonNull ComponentConfig buildConfigs, int refreshHeight, int maxDragHeight);

    /**
     * 手指拖动下来的距离
     * @param percent 拖动百分比
     * @param offset 拖动下拉的像素偏移量
     * @param refreshHeight 拖动高度
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onPulling(float percent, int offset, int refreshHeight);

    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onReleased(@NonNull RefreshHandler refreshKernel, int refreshHeight, int maxDragHeight);

    /**
     * @param refreshHeight 拖动高度
     * @param maxDragHeight 最大拖动高度
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onFinish(@NonNull ComponentConfig refreshLayout, int refreshHeight, int maxDragHeight);

    /**
     * 结束时回调，返回一个整数值
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    int onFinishDelay(@NonNull ComponentConfig refreshLayout, boolean success);

    /**
     * 用户尝试拖动移动时回调
     * @param isDragging 用户是否正在拖动
     * @param percent 拖动百分比
     * @param offset 拖动下拉的像素偏移量
     * @param refreshHeight 头部高度
     * @param maxDragHeight 最大拖动高度
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onMoving(boolean isDragging, float percent, int offset, int refreshHeight, int maxDragHeight);

    /**
     * 设置主题颜色
     *
     * @param colors 颜色值
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void setPrimaryColors(@ColorInt int... colors);
}
