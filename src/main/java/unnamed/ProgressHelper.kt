/*
 * Shows and dismisses the loading dialog through LoadingDialogHelper.
 */
package unnamed

/**
 * 处理中的进度弹窗
 */
object ProgressHelper {
    fun showProgress(text: String) {
        LoadingDialogHelper.show(text)
    }

    fun closeProgress() {
        LoadingDialogHelper.dismiss()
    }
}
