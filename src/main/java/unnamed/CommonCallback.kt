/*
 * Generic pair of callbacks for a success result of type S or a failure of type F.
 */
package unnamed

/**
 * 通用的成功 / 失败回调
 */
interface CommonCallback<S, F> {
    fun onSuccess(result: S)
    fun onFailure(error: F)
}
