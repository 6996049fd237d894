// Stand-in for the PictureSelector fork's result listener (upstream OnResultCallbackListener), renamed in the app.
package unnamed

interface OnResultListener<T> {
    fun onResult(result: ArrayList<T?>?)

    fun onCancel()
}
