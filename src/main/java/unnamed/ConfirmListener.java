/*
 * Single-method callback interface whose onConfirm runs when a confirmation occurs.
 */
package unnamed;

public interface ConfirmListener {
    /**
     * 确认时回调
     */
    void onConfirm();
}
