/*
 * Extends AdContainer2 with two more names for setContainer. It also adds two empty callbacks,
 * onSuccess and onResult, that do nothing unless a subclass overrides them.
 */
package unnamed;

import android.widget.FrameLayout;

/**
 * 广告容器，同时作为登录/隐私流程的结果回调（onSuccess / onResult）。
 */
public class AdContainer extends AdContainer2 {

    public void wrap(FrameLayout container) {
        setContainer(container);
    }

    public void bindContainer(FrameLayout container) {
        setContainer(container);
    }

    /** 流程通过 */
    public void onSuccess() {
    }

    /** 流程结果码 */
    public void onResult(int code) {
    }
}
