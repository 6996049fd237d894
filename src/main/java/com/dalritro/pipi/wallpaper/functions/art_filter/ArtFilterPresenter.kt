/*
 * Presents a fixed catalogue of art filters grouped into four levels and turns a chosen filter
 * plus a picked image into a filtered result for the attached view. Selecting a position either
 * reports the item straight to the view, or uploads the image through OssManager, sends the
 * returned URL and the filter id through ApiClient, stores the parsed result on that item and then
 * reports it. selectedIndex is shared state: selectFilter writes it, while the request callback
 * and saveSelectedResult read it. The view receives nothing until attachView is called, and after
 * detachView late callbacks still hide dialogs and show toasts but reach no view.
 */
package com.dalritro.pipi.wallpaper.functions.art_filter

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.dialog.SaveSuccessDialog
import org.json.JSONObject
import unnamed.ApiClient
import unnamed.ArtFilterItem
import unnamed.ArtFilterView
import unnamed.FilterLevel
import unnamed.JsonFetcher
import unnamed.LoadingDialog
import unnamed.MediaSaver
import unnamed.OssManager
import unnamed.SaveCallback
import unnamed.StringDecoder
import unnamed.UploadCallback

class ArtFilterPresenter {
    private var view: ArtFilterView? = null
    /**
     * The numbers 1 to 4 here match the level values used in artFilters below; the single level-0
     * item matches none of them.
     */
    private val tabs = listOf(
        FilterLevel(StringDecoder.decode(""), 1),
        FilterLevel(StringDecoder.decode(""), 2),
        FilterLevel(StringDecoder.decode(""), 3),
        FilterLevel(StringDecoder.decode(""), 4),
    )
    /**
     * Thirty items built once and kept for the presenter's life, so a result stored on an item
     * stays there across selections. The list position is what selectFilter and selectedIndex use,
     * and the third argument is the id sent in the request; for example, position 3 is the item
     * with id 27.
     */
    private val artFilters: List<ArtFilterItem> by lazy {
        listOf(
            ArtFilterItem(StringDecoder.decode(""), 0, 11, level = 0),
            ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_1, 1, level = 1),
            ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_2, 2, level = 1),
            ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_27, 27, level = 1),
            ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_8, 8, level = 1),
            ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_9, 9, level = 1),
            ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_16, 16, level = 1),
            ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_28, 28, level = 1),
            ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_23, 23, level = 1),
            ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_13, 13, level = 1),
            ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_15, 15, level = 1),

            ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_3, 3, level = 2),
            ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_4, 4, level = 2),
            ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_20, 20, level = 2),
            ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_6, 6, level = 2),
            ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_26, 26, level = 2),
            ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_30, 30, level = 2),
            ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_22, 22, level = 2),

            ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_19, 19, level = 3),
            ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_29, 29, level = 3),
            ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_5, 5, level = 3),
            ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_25, 25, level = 3),
            ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_24, 24, level = 3),
            ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_12, 12, level = 3),

            ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_17, 17, level = 4),
            ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_7, 7, level = 4),
            ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_18, 18, level = 4),
            ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_10, 10, level = 4),
            ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_21, 21, level = 4),
            ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_14, 14, level = 4),
        )
    }
    /**
     * Starts at the first item, so saveSelectedResult does nothing until that item has a result or
     * another position is chosen.
     */
    private var selectedIndex = 0

    fun detachView() {
        view = null
    }

    fun attachView(view: ArtFilterView) {
        this.view = view
    }

    /**
     * A position outside the list is ignored completely and leaves selectedIndex unchanged.
     */
    fun selectFilter(context: Context, media: LocalMedia, position: Int) {
        if (position >= 0 && position < artFilters.size) {
            val item = artFilters[position]
            // Locked or downloaded items are reported at once with no network work; every other
            // item starts an upload, and the view hears about it only when the request succeeds.
            if (item.isLocked() || item.isDownloaded()) {
                view?.onFilterSelected(SelectedFilter(item, position, item.isLocked()))
            } else {
                LoadingDialog.show()
                processMedia(context, media)
            }
            // Set in both branches; the processMedia callback reads this field when the upload
            // result arrives rather than receiving the position as an argument.
            selectedIndex = position
        }
    }

    /**
     * The steps run in a fixed order: upload, then request, then parse, then notify. Each failure
     * path hides the dialog that selectFilter showed.
     */
    private fun processMedia(context: Context, media: LocalMedia) {
        uploadToOss(context, media) { url ->
            // An empty url means the upload failed
            if (url.isEmpty()) {
                LoadingDialog.hide()
                ToastUtils.showShort(StringDecoder.decode(""))
                return@uploadToOss
            }

            // Taken from selectedIndex as it stands when the upload callback runs.
            val filter = artFilters[selectedIndex]
            // Request body holds the uploaded URL, the constant 1 and the filter id.
            val json = JSONObject().apply {
                put(StringDecoder.decode(""), url)
                put(StringDecoder.decode(""), 1)
                put(StringDecoder.decode(""), filter.id)
            }
            ApiClient().sendRequest(json, object : JsonFetcher.ResultCallback {
                override fun onSuccess(response: JSONObject?) {
                    LoadingDialog.hide()
                    // A null response leaves the item with a null result, and the view is still
                    // notified. Otherwise one string field is parsed with Gson.
                    val resultBean = if (response == null) null else {
                        val result = response.optString(StringDecoder.decode(""))
                        val gsonBean = GsonUtils.fromJson(result, ArtFilterResultBean::class.java)
                        gsonBean
                    }
                    // Stored on the shared item so saveSelectedResult can find it through
                    // selectedIndex.
                    filter.result = resultBean
                    view?.onFilterSelected(SelectedFilter(filter, selectedIndex, isLocked = filter.isLocked()))
                }

                // On failure the item's previous result is kept and the view is not notified.
                override fun onFailure2(response: JSONObject?) {
                    LoadingDialog.hide()
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
            })
        }
    }

    /**
     * Reduces the upload outcome to a single string: the URL on success, or an empty string on
     * failure. The remote path is devicePath plus the file name, so two files with the same name
     * get the same path.
     */
    private fun uploadToOss(context: Context, media: LocalMedia, onResult: (String) -> Unit) {
        val ossParameters = OssParameters()
        ossParameters.ossFilePath = OssManager.OssPaths.devicePath + media.fileName
        ossParameters.contentType = OssManager.OssPaths.prefix
        ossParameters.path = media.realPath

        OssManager.upload(context, ossParameters, object : UploadCallback {
            override fun onSuccess(url: String) {
                onResult.invoke(url)
            }

            override fun onFailure() {
                onResult.invoke("")
            }
        })
    }

    /**
     * Returns quietly when the index is out of range or the selected item has no result, so no
     * dialog is shown in those cases.
     */
    fun saveSelectedResult(context: Context) {
        if (selectedIndex < 0 || selectedIndex >= artFilters.size) {
            return
        }
        val bean = artFilters[selectedIndex].result ?: return
        LoadingDialog.show(StringDecoder.decode(""))
        // Both callbacks close the loading dialog; only success opens SaveSuccessDialog.
        MediaSaver.saveImage(context, bean.resultUrl, object : SaveCallback {
            override fun onSuccess() {
                LoadingDialog.hide()
                SaveSuccessDialog.show(context)
            }

            override fun onError(e: MediaSaveError) {
                LoadingDialog.hide()
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        })
    }

    /**
     * Carries the item, its list position and its locked state at the moment of selection.
     */
    data class SelectedFilter(val filter: ArtFilterItem, val position: Int, val isLocked: Boolean)

    /**
     * Sends the fixed tabs and the whole filter list; it does not use selectedIndex.
     */
    fun refreshView() {
        view?.showTabs(tabs)
        view?.showFilters(artFilters)
    }

}
