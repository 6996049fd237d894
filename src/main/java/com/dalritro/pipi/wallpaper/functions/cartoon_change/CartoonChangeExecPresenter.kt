/*
 * Manages a two-entry list of cartoon options and reports changes to an attached CartoonExecView.
 * Clicking an entry flagged isDefault or isUnlock only tells the view. Any other entry starts a
 * chain: the picked media is uploaded to OSS, the returned URL is posted as JSON, and the parsed
 * result is stored on the entry at selectedIndex. saveCartoonResult then saves that stored result
 * URL to the device behind a loading indicator and opens SaveSuccessDialog. Every view call is a
 * safe call, so responses that arrive after clearCallback do nothing.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import org.json.JSONObject
import unnamed.ApiClient
import unnamed.ApiModels
import unnamed.AdLoader2
import unnamed.CartoonExecView
import unnamed.MediaSaver
import unnamed.OssManager
import unnamed.SaveCallback
import unnamed.StringDecoder
import unnamed.UnaryFunction
import unnamed.UploadCallback

class CartoonChangeExecPresenter {

    /**
     * Nullable so that responses arriving after clearCallback are dropped.
     */
    private var callback: CartoonExecView? = null

    /**
     * Entry 0 has no image resource, and saveCartoonResult treats it specially. Entry 1 shows
     * img_cartoon_1.
     */
    private val items = arrayListOf(
        CartoonChangeBean(0, 0),
        CartoonChangeBean(R.mipmap.img_cartoon_1, 1),
    )

    /**
     * Set by onItemClick and read when the server answers, so a result is stored on whichever
     * entry is selected at response time.
     */
    private var selectedIndex = 0

    fun clearCallback() {
        this.callback = null
    }

    fun setCallback(callback: CartoonExecView) {
        this.callback = callback
    }

    fun onItemClick(context: Context, media: LocalMedia, index: Int) {
        // An out-of-range index is ignored, and the selection stays as it was.
        if (index < 0 || index >= items.size) return
        val item = items[index]
        if (item.isDefault || item.isUnlock) {
            callback?.updateItem(item, index, item.isDefault)
        } else {
            // The result of this chain is written to items[selectedIndex], which is assigned just
            // below.
            startCartoonChange(context, media)
        }
        selectedIndex = index
    }

    fun saveCartoonResult(context: Context) {
        if (selectedIndex < 0 || selectedIndex >= items.size) return
        // Entry 0 gets a toast, but the code still goes on to save it if it holds a result.
        if (selectedIndex == 0) {
            ToastUtils.showShort(StringDecoder.decode(""))
        }
        val result = items[selectedIndex].result
        // Nothing is saved until a result exists on the selected entry.
        if (result != null) {
            AdLoader2.showLoading(StringDecoder.decode(""))
            MediaSaver.saveImage(context, result.resultUrl, object : SaveCallback {
                override fun onSuccess() {
               // The loader is hidden before the success dialog opens.
               AdLoader2.hideLoading()
                    SaveSuccessDialog.show(context)
                }

                override fun onError(error: MediaSaveError) {
                    AdLoader2.hideLoading()
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
            })
        }
    }

    fun updateItems() {
        callback?.showItems(items)
    }

    private fun startCartoonChange(context: Context, media: LocalMedia) {
        uploadMedia(context, media, UnaryFunction {
            // An empty URL means the upload failed, which is reported to the view as code 100.
            if (TextUtils.isEmpty(it)) {
                callback?.onSaveResult(100)
                return@UnaryFunction
            } else {
                sendCartoonRequest(it)
            }
        })
    }

    private fun uploadMedia(context: Context, media: LocalMedia, onResult: UnaryFunction<in String, Unit>) {
        OssManager.upload(context, OssParameters().apply {
            // Remote path is the configured prefix plus fileName, and the local source is
            // cacheFileName.
            ossFilePath = OssManager.ImageConfig.filePathPrefix() + media.fileName
            contentType = OssManager.ImageConfig.contentType()
            path = media.cacheFileName
        }, object : UploadCallback {
            override fun onFailure() {
                // Failure is turned into an empty string, which startCartoonChange checks for.
                onResult.invoke("")
            }

            override fun onSuccess(url: String) {
                onResult.invoke(url)
            }
        })
    }

    private fun sendCartoonRequest(url: String) {
        ApiClient().postJson(JSONObject().apply {
            put(StringDecoder.decode(""), url)
            put(StringDecoder.decode(""), 1)
        }, object : ApiModels.ApiCallback {
            override fun onSuccess(json: JSONObject?) {
                // A null body, or a field Gson cannot parse, ends in onSaveResult(100) through the
                // elvis branch.
                json?.let {
                    val result = GsonUtils.fromJson(it.optString(StringDecoder.decode("")), CartoonResultBean::class.java)
                    if (result != null) {
                        var item = items[selectedIndex]
                        item.result = result
                        callback?.updateItem(item, selectedIndex, false)
                    } else null
                } ?: callback?.onSaveResult(100)
            }

            override fun onFailure(json: JSONObject?) {
                // A failed request reports the same code 100 as a failed upload.
                callback?.onSaveResult(100)
            }
        })
    }
}
