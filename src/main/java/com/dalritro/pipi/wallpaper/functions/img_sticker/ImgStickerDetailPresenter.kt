/*
 * Presenter for an image-sticker screen that loads sticker categories and paged stickers from the
 * server, turns a picked photo into a generated image, and saves a rendered view to the gallery.
 * Category results are cached in a list so selectCategory can look one up by index and publish it
 * through categoryLiveData. Sticker pages go to every registered ImgStickerImageView observer, and
 * for the first page of a fresh load the first sticker also goes to the bound
 * ImgStickerDetailView. Photo generation runs as a callback chain: pickMedia, then uploadToOss,
 * then requestStickerImageRemote, then decodeBitmap, which reports back through a caller-supplied
 * BitmapCallback. Results only reach the view while it is bound, and anything that arrives after
 * clearListener is dropped.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View

import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.dialog.SaveSuccessDialog
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

import org.json.JSONObject

import unnamed.AdLoader2
import unnamed.ApiClient
import unnamed.ApiModels
import unnamed.FaceMediaPicker
import unnamed.ImgStickerDetailView
import unnamed.ImgStickerImageView
import unnamed.MediaPickListener
import unnamed.MediaSaver2
import unnamed.MineWorkRequests
import unnamed.OssManager
import unnamed.StringDecoder
import unnamed.UploadCallback

class ImgStickerDetailPresenter {

    /**
     * Holds the category last chosen through selectCategory. It is set through value, so
     * selectCategory must run on the main thread.
     */
    val categoryLiveData = MutableLiveData<CategoryBean>()

    /**
     * Nullable so every view call is skipped after clearListener. Only one view is bound at a
     * time, and a second bindListener replaces the first.
     */
    private var listener: ImgStickerDetailView? = null

    /**
     * Receives each loaded sticker page. A view added twice is notified twice, and removeObserver
     * drops only one occurrence.
     */
    private var observers = mutableListOf<ImgStickerImageView>()
    var selectedSticker: ImgStickerBean? = null

    /**
     * Keeps the last successful category response so selectCategory can resolve an index. A failed
     * reload leaves the previous list in place.
     */
    private val categories = arrayListOf<CategoryBean>()

    /**
     * Carries the generation scene through the pick, upload and request steps. It is IMG_STICKER
     * unless the caller sets another.
     */
    data class SceneHolder(var scene: FunctionScene = FunctionScene.IMG_STICKER)

    fun addObserver(t: ImgStickerImageView) {
        observers.add(t)
    }

    fun removeObserver(t: ImgStickerImageView) {
        observers.remove(t)
    }

    fun bindListener(listener: ImgStickerDetailView) {
        this.listener = listener
    }

    fun clearListener() {
        listener = null
    }

    fun loadCategories() {
        val request = JSONObject()
        request.put(StringDecoder.decode(""), StringDecoder.decode(""))
        // 获取分类
        MineWorkRequests.requestCreate(request, object : ApiModels.JsonCallback {
            override fun onSuccess(result: JSONObject?) {
                // 加载分类数据
                val categories: List<CategoryBean> = result?.optString(StringDecoder.decode(""))?.let {
                    GsonUtils.fromJson<ArrayList<CategoryBean>>(
                        it,
                        GsonUtils.getListType(CategoryBean::class.java)
                    )
                } ?: emptyList()

                // The list is cleared before adding so the cache matches the latest response and
                // its indices line up with what showCategories receives.
                this@ImgStickerDetailPresenter.categories.clear()
                this@ImgStickerDetailPresenter.categories.addAll(categories)

                listener?.showCategories(categories)
            }

            override fun onFailure2(result: JSONObject?) {
                listener?.showEmpty()
            }
        })
    }

    /**
     * The index must lie within the last loaded categories. Before any successful load, or after
     * an empty response, any index throws IndexOutOfBoundsException.
     */
    fun selectCategory(index: Int) {
        categories[index].apply {
            categoryLiveData.value = this
        }
    }

    fun pickMedia(
        activity: Activity,
        sceneHolder: SceneHolder, // 生图的场景
        callback: BitmapCallback,
    ) {
        // Wraps the caller's callback so the loader opened in uploadToOss is dismissed on both
        // success and error before the result is forwarded.
        val wrappedCallback = object : BitmapCallback {
            override fun onSuccess(bitmap: Bitmap) {
                AdLoader2.dismiss()
                callback.onSuccess(bitmap)
            }

            override fun onError(e: TaskError) {
                AdLoader2.dismiss()
                callback.onError(e)
            }
        }
        // 1.选择图片
        FaceMediaPicker.pickMediaWithPermission(
            activity,
            FaceMediaPicker.PickRequest(
                FunctionScene.IMG_STICKER,
                PageTag("")
            ),
            object : MediaPickListener {
                override fun onPicked(media: LocalMedia) {
                    // 上传到oss获取图片地址
                    uploadToOss(activity, sceneHolder, media, wrappedCallback)
                }

                // Cancelling ends the flow with no callback. No loader has been shown at this
                // point, so nothing needs dismissing.
                override fun cancel() {
                }
            })

    }

    private fun uploadToOss(
        activity: Activity,
        sceneHolder: SceneHolder,
        media: LocalMedia,
        callback: BitmapCallback
    ) {
        AdLoader2.show(StringDecoder.decode(""), activity)
        // 2.上传到oss
        val uploadImage = OssParameters().apply {
            this.ossFilePath = OssManager.OssPaths.DEVICE + media.fileName
            this.contentType = OssManager.OssPaths.PREFIX
            this.path = media.cacheFileName
        }

        OssManager.upload(activity, uploadImage, object : UploadCallback {
            override fun onSuccess(url: String) {
                Tag.log(StringDecoder.decode("") + url)

                // 3.获取结果
                requestStickerImageRemote(activity, sceneHolder, media, url, callback)
            }

            override fun onFailure() {
                // An upload failure ends the chain here, and the wrapped callback dismisses the
                // loader before passing on OSS_UPLOAD_ERROR.
                callback.onError(TaskError.OSS_UPLOAD_ERROR)
            }
        })
    }

    // 解码bitmap
    private fun decodeBitmap(
        activity: Activity,
        imgBase64: String,
        callback: BitmapCallback
    ) {
        val decode = Base64.decode(imgBase64, Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(
            decode, 0, decode.size
        )
        // BitmapFactory returns null when the bytes do not form a decodable image, and that case
        // is reported as TASK_EXECUTE_FAILED.
        if (bitmap == null) callback.onError(TaskError.TASK_EXECUTE_FAILED) else callback.onSuccess(bitmap)
    }

    interface BitmapCallback {
        fun onError(e: TaskError)

        fun onSuccess(bitmap: Bitmap)
    }

    /**
     * 图生图，返回的结果
     */
    @Keep
    data class CaptureImgResultBean(
        // 结果URL
        var resultUrl: String = ""
    )

    // 获取"图生图"的结果
    private fun requestStickerImageRemote(
        activity: Activity,
        sceneHolder: SceneHolder,
        media: LocalMedia,
        imgUrl: String,
        callback: BitmapCallback
    ) {
        val promptJsonObj = JSONObject()
        // 图片
        promptJsonObj.put(StringDecoder.decode(""), imgUrl)
        promptJsonObj.put(StringDecoder.decode(""), 1)
        ApiClient().postCaptureImage(promptJsonObj, object : ApiModels.JsonCallback {
            override fun onSuccess(result: JSONObject?) {
                // 获取结果
                result?.run {
                    val resultBean = GsonUtils.fromJson(
                        this.optString(StringDecoder.decode("")),
                        CaptureImgResultBean::class.java
                    )
                    resultBean?.resultUrl?.let {
                        Tag.log(StringDecoder.decode("") + it)
                        // 生成的图片地址
                        decodeBitmap(
                            activity,
                            it,
                            callback
                        )
                    }
                } ?: run {
                    // 提示错误信息
                    ToastUtils.showShort(StringDecoder.decode(""))
                    callback.onError(TaskError.TASK_EXECUTE_FAILED)
                }
            }

            override fun onFailure2(result: JSONObject?) {
                ToastUtils.showShort(StringDecoder.decode(""))
                callback.onError(TaskError.TASK_EXECUTE_FAILED)
            }
        })
    }

    fun loadStickers(bean: CategoryBean, pageNo: Int, pageSize: Int = 10, loadMore: Int) {
        // 加载贴纸数据
        val request = JSONObject()
        request.put(StringDecoder.decode(""), bean.modelCode ?: "")
        request.put(StringDecoder.decode(""), bean.categoryCode ?: "")
        request.put(StringDecoder.decode(""), pageNo)
        request.put(StringDecoder.decode(""), pageSize)
        // The selected sticker's materialId is sent only while one is selected, so a request made
        // before any selection leaves it out.
        if (selectedSticker != null) {
            request.put(StringDecoder.decode(""), selectedSticker?.materialId)
        }

        MineWorkRequests.requestDelete(request, object : ApiModels.JsonCallback {
            override fun onSuccess(result: JSONObject?) {
                val stickers: ArrayList<ImgStickerBean> =
                    result?.optString(StringDecoder.decode(""))?.let {
                        GsonUtils.fromJson(
                            it,
                            GsonUtils.getListType(ImgStickerBean::class.java)
                        )
                    } ?: arrayListOf()

                // Every observer receives the page together with its category, including an empty
                // page.
                observers.forEach {
                    it.onDataLoaded(bean, stickers)
                }

                // 初次加载，默认选中一张
                if (loadMore == 0 && pageNo == 1) {
                    stickers.getOrNull(0)?.let {
                        listener?.loadStickers(bean, it)
                    }
                }
            }
            // A failed page load notifies neither the observers nor the listener.
            override fun onFailure2(result: JSONObject?) {
            }
        })
    }

    /**
     * Sends a chosen sticker to the bound view through the same call the automatic first-page
     * selection uses.
     */
    fun notifyStickerSelected(bean: CategoryBean, materialBean: ImgStickerBean) {
        listener?.loadStickers(bean, materialBean)
    }

    /**
     * Captures the view as currently drawn. The saver's boolean result decides between the success
     * dialog and an error toast.
     */
    fun saveViewAsImage(activity: Activity, view: View) {
        // 1.通过View获取Bitmap
        val bitmap = ConvertUtils.view2Bitmap(view)

        // 2.保存到本地相册
        val result = MediaSaver2.saveBitmapToGallery(activity, bitmap)
        if (result) {
            SaveSuccessDialog.show(activity)
        } else {
            ToastUtils.showShort(StringDecoder.decode(""))
        }
    }

}
