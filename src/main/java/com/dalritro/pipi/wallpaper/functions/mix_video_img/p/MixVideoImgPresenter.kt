/*
 * Drives the flow from picking a face photo for a material to opening the result screen. A caller
 * first sets the shared list source through launch, and the detail activity then pulls materials,
 * category and start position from it with reload. Picking media starts a chain of callbacks:
 * upload the file to OSS, post its URL to the capture API, decode the returned Base64 image into
 * the external cache, then start MixVideoImgResultPresenter. A loading dialog shown at upload
 * start is dismissed on every failure path and just before the result screen opens.
 */
package com.dalritro.pipi.wallpaper.functions.mix_video_img.p

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.util.Base64
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.functions.img_sticker.ImgStickerDetailPresenter
import com.dalritro.pipi.wallpaper.functions.mix_video_img.MixVideoImgDetailAct
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable
import java.util.Locale
import org.json.JSONObject
import unnamed.ApiClient
import unnamed.ApiModels
import unnamed.FaceMediaPicker
import unnamed.LoadingDialog
import unnamed.MaterialListSource
import unnamed.MediaPickListener
import unnamed.OssManager
import unnamed.UploadCallback
import unnamed.StringDecoder

class MixVideoImgPresenter(var activity: MixVideoImgDetailAct) {
    data class Params(
        var scene: FunctionScene,
    ) : Serializable {
        override fun toString(): String = "${StringDecoder.decode("")}$scene)"
    }

    /**
     * Filled only by reload, which clears the list first, so repeated reloads replace the contents
     * rather than adding to them.
     */
    var materials: ArrayList<MaterialBean> = arrayListOf()
    var index: Int = 0
    var category: CategoryBean? = null

    fun reload() {
        category = sourceData?.category
        materials.clear()
        sourceData?.getMaterialList()?.let { materials.addAll(it) }
        // Falls back to 0 when no source is set or it gives no index, so the activity scrolls to
        // the first item.
        index = sourceData?.getCurrentIndex() ?: 0
        activity.scrollToCurrentItem()
    }

    companion object {
        /**
         * Static hand-off shared by every presenter instance; it must be assigned by launch before
         * the activity calls reload, and it stays set after the screen closes.
         */
        var sourceData: MaterialListSource? = null
        fun launch(
            context: Context,
            source: MaterialListSource,
            params: Params,
        ) {
            sourceData = source
            val intent = Intent(context, MixVideoImgDetailAct::class.java)
            // Only the scene travels in the Intent; the material list goes through sourceData
            // because it is not put in the extras.
            intent.putExtra(StringDecoder.decode(""), params.scene)
            context.startActivity(intent)
        }
    }

    fun pickMedia(item: MaterialBean) {
        FaceMediaPicker.pickMediaWithPermission(
            activity,
            FaceMediaPicker.PickRequest(
                fromPage = PageTag(StringDecoder.decode("")),
            ),
            object : MediaPickListener {
                override fun onPicked(media: LocalMedia) {
                    uploadMediaToOss(activity, item, media)
                }

                // Nothing to undo on cancel, since the loading dialog is only shown once uploading
                // begins.
                override fun cancel() {
                }
            },
        )
    }

    private fun uploadMediaToOss(
        activity: Activity,
        material: MaterialBean,
        media: LocalMedia,
    ) {
        // Shown here and dismissed later by whichever step of the chain fails or finishes, so each
        // branch below must end in a dismiss.
        LoadingDialog.show(StringDecoder.decode(""), activity)
        OssManager.upload(
            activity,
            OssParameters().apply {
                // The remote key is the device path prefix followed by the picked file's name,
                // while the bytes are read from the media's cached copy.
                this.ossFilePath = "${OssManager.OssPaths.devicePath}${media.fileName}"
                this.contentType = OssManager.OssPaths.prefix
                this.path = media.cacheFileName
            },
            object : UploadCallback {
                override fun onSuccess(url: String) {
                    Tag.log("${StringDecoder.decode("")}$url")
                    capturePicture(activity, material, media, url)
                }

                override fun onFailure() {
                    LoadingDialog.dismiss()
                }
            },
        )
    }

    private fun capturePicture(
        activity: Activity,
        item: MaterialBean,
        media: LocalMedia,
        imageUrl: String,
    ) {
        val jsonObject = JSONObject()
        jsonObject.put(StringDecoder.decode(""), imageUrl)
        // The request carries the uploaded image URL plus a fixed flag of 1.
        jsonObject.put(StringDecoder.decode(""), 1)
        ApiClient().postCaptureImage(
            jsonObject,
            object : ApiModels.JsonCallback {
                override fun onSuccess(response: JSONObject?) {
                    val captureImgResultBean =
                        response?.let {
                            GsonUtils.fromJson(
                                it.optString(StringDecoder.decode("")),
                                ImgStickerDetailPresenter.CaptureImgResultBean::class.java,
                            )
                        }
                    // A missing response, missing field or null resultUrl all fall to the run
                    // block, which closes the dialog and shows a toast.
                    captureImgResultBean?.resultUrl?.let {
                        Tag.log("${StringDecoder.decode("") + it}")
                        // The extension comes from the URL that was uploaded, not from the
                        // returned image.
                        val contentType = detectContentType(imageUrl)
                        // resultUrl is treated as Base64 image data, not as a link.
                        writeDecodedImage(activity, item, it, contentType) { face ->
                            MixVideoImgResultPresenter.start(
                                activity,
                                MixVideoImgResultPresenter.MixInput(face, item),
                            )
                        }
                    } ?: run {
                        LoadingDialog.dismiss()
                        ToastUtils.showShort(StringDecoder.decode(""))
                    }
                }

                override fun onFailure(response: JSONObject?) {
                    LoadingDialog.dismiss()
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
            },
        )
    }

    // Chooses the file extension for the saved image from the uploaded media URL.
    private fun detectContentType(imageUrl: String): String {
        val lowerUrl = imageUrl.lowercase(Locale.ROOT)
        val contentType =
            when {
                // Branches are tested in order and the first substring match wins, so a URL
                // matching both checks gets the first extension.
                lowerUrl.contains(StringDecoder.decode("")) ->
                    StringDecoder.decode("")

                lowerUrl.contains(StringDecoder.decode("")) ->
                    StringDecoder.decode("")

                else ->
                    StringDecoder.decode("")
            }
        return contentType
    }

    // Decodes the Base64 image, stores it in the external cache and hands its path and size to the callback.
    private fun writeDecodedImage(
        activity: Activity,
        material: MaterialBean,
        base64: String,
        contentType: String,
        callback: (face: MixVideoImgResultPresenter.ImageFileBean) -> Unit,
    ) {
        val imageData = Base64.decode(base64, Base64.DEFAULT)
        // The bitmap is decoded only to read its width and height; the file written below holds
        // the original bytes, not a re-encoded image.
        val decodedBitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.size)
        var cacheDir =
            activity.externalCacheDir?.absolutePath +
                File.separator +
                StringDecoder.decode("")
        val file = File(cacheDir)
        // Creates the cache subfolder and any missing parents on first use.
        if (!file.exists()) {
            file.mkdirs()
        }
        // For materialId 42 at time 123456 the file becomes "42_123456." plus the extension, so
        // each capture gets its own file name.
        val name = "${material.materialId}_${System.currentTimeMillis()}.$contentType"
        val f = File(cacheDir, name)
        // Clears any file that already has this exact name so the stream starts from an empty
        // file.
        if (f.exists()) {
            f.delete()
        }

        try {
            val fos = FileOutputStream(f)
            fos.write(imageData)
            fos.close()

            val faceInfoBean =
                MixVideoImgResultPresenter.ImageFileBean(
                    f.path,
                    decodedBitmap.width,
                    decodedBitmap.height,
                )
            Tag.log(
                StringDecoder.decode("") +
                    "${f.path}${StringDecoder.decode("")}${decodedBitmap.width}${StringDecoder.decode("")}${decodedBitmap.height}",
                StringDecoder.decode(""),
            )
            // Dismissed before the callback so the dialog is gone when the result screen starts;
            // on IOException it is dismissed too, but the callback is not called.
            LoadingDialog.dismiss()
            callback.invoke(faceInfoBean)
        } catch (e: IOException) {
            e.printStackTrace()
            LoadingDialog.dismiss()
        }
    }
}
