/*
 * Callback that receives a face-detection response, or a failure without details.
 */
package unnamed

import com.brimelor.base.tc.DetectResponse

/**
 * 人脸检测回调（主线程）
 */
interface DetectFaceCallback {
    fun onSuccess(response: DetectResponse)
    fun onFailed()
}
