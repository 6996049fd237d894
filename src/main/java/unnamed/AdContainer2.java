/*
 * Holds one FrameLayout reference that starts null. setContainer, attachFrame, bindView and
 * setContainerView all overwrite it, and getContainer and getContainerView both read it, so the
 * last setter call wins whatever its name.
 */
package unnamed;

import android.widget.FrameLayout;

/**
 * 广告展示容器：放广告视图的 FrameLayout。
 */
public class AdContainer2 {

    private FrameLayout container;

    public FrameLayout getContainer() {
        return container;
    }

    public void setContainer(FrameLayout container) {
        this.container = container;
    }

    public void attachFrame(FrameLayout container) {
        setContainer(container);
    }

    public void bindView(FrameLayout container) {
        setContainer(container);
    }

    public FrameLayout getContainerView() {
        return container;
    }

    public void setContainerView(FrameLayout container) {
        setContainer(container);
    }
}
