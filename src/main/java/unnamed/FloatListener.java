/*
 * A callback through which a floating element reports offset, bounds and tint changes as floats.
 */
package unnamed;

public interface FloatListener {
    /**
     * 位置变化通知
     */
    void onOffsetChanged(float x, float y);

    /**
     * 尺寸变化通知
     */
    void onBoundsChanged(float left, float top, float right, float bottom);

    /**
     * 色调变化通知
     */
    void onTintChanged(float red, float green, float blue);
}
