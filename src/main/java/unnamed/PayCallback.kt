/*
 * Payment result callback: success, or failure with a PayFailScene.
 */
package unnamed

import com.dalritro.pipi.wallpaper.vip.PayFailScene

/**
 * 支付结果回调
 */
interface PayCallback {
    fun onSuccess()
    fun onFailed(scene: PayFailScene)
}
