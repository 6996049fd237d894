/*
 * Drives an art-filter screen: it holds four level tabs and a lazily built list of filter items,
 * tells an attached ArtFilterView what to show, and runs the remote filter request for a chosen
 * item. Selecting an item that is neither locked nor downloaded uploads the user's image through
 * OssManager, posts the returned URL and the filter id through ApiClient, and stores the parsed
 * ArtFilterResultBean on that item. selectedIndex is the shared state that links selection, the
 * request callback and saving. setCallback must come before refreshView or selectFilter for the
 * view to receive anything.
 */
package com.norvetra.shoot.nature.art_filter

import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.norvetra.shoot.R
import com.norvetra.shoot.nature.NatureSaveSuccessDialog
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.dialog.SaveSuccessDialog
import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterPresenter
import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterResultBean
import org.json.JSONObject
import unnamed.AdLoader2
import unnamed.ApiClient
import unnamed.ArtFilterItem
import unnamed.ArtFilterView
import unnamed.FilterLevel
import unnamed.JsonFetcher
import unnamed.MediaSaver
import unnamed.OssManager
import unnamed.SaveCallback
import unnamed.StringDecoder
import unnamed.UploadCallback
import unnamed.UserSession

class ShanPaiArtFilterPresenter {

    /**
     * Each tab carries a level number from 1 to 4, matching the level field of the filter items
     * below.
     */
    private val tabs = listOf(
        FilterLevel(StringDecoder.decode(""), 1),
        FilterLevel(StringDecoder.decode(""), 2),
        FilterLevel(StringDecoder.decode(""), 3),
        FilterLevel(StringDecoder.decode(""), 4)
    )

    /**
     * The single level 0 entry has icon resource 0 and id 11, and the other entries are grouped by
     * level. The lazy list is built once and reused, so a result stored on an item stays there for
     * later selections and saves.
     */
    private val artFilters by lazy {
        listOf(
            ArtFilterItem(StringDecoder.decode(""), 0, 11, level = 0),

            ArtFilterItem(StringDecoder.decode(""), R.mipmap.qcs_, 12, level = 1),
            ArtFilterItem(StringDecoder.decode(""), R.mipmap.qcnz, 24, level = 1),
            ArtFilterItem(StringDecoder.decode(""), R.mipmap.qc6k, 27, level = 1),
            ArtFilterItem(StringDecoder.decode(""), R.mipmap.qc30, 37, level = 1),
            ArtFilterItem(StringDecoder.decode(""), R.mipmap.qcez, 47, level = 1),
            ArtFilterItem(StringDecoder.decode(""), R.mipmap.qc1z, 62, level = 1),

            ArtFilterItem(StringDecoder.decode(""), R.mipmap.qczz, 28, level = 2),
            ArtFilterItem(StringDecoder.decode(""), R.mipmap.qcui, 36, level = 2),
            ArtFilterItem(StringDecoder.decode(""), R.mipmap.qc7g, 37, level = 2),
            ArtFilterItem(StringDecoder.decode(""), R.mipmap.qcga, 67, level = 2),
            ArtFilterItem(StringDecoder.decode(""), R.mipmap.qcvk, 72, level = 2),
            ArtFilterItem(StringDecoder.decode(""), R.mipmap.qc08, 75, level = 2),

            ArtFilterItem(StringDecoder.decode(""), R.mipmap.qc9y, 11, level = 3),
            ArtFilterItem(StringDecoder.decode(""), R.mipmap.qcri, 29, level = 3),
            ArtFilterItem(StringDecoder.decode(""), R.mipmap.qcfq, 45, level = 3),
            ArtFilterItem(StringDecoder.decode(""), R.mipmap.qcql, 59, level = 3),
            ArtFilterItem(StringDecoder.decode(""), R.mipmap.qc2l, 69, level = 3),

            ArtFilterItem(StringDecoder.decode(""), R.mipmap.qco8, 7, level = 4),
            ArtFilterItem(StringDecoder.decode(""), R.mipmap.qc5p, 15, level = 4),
            ArtFilterItem(StringDecoder.decode(""), R.mipmap.qcac, 41, level = 4),
            ArtFilterItem(StringDecoder.decode(""), R.mipmap.qcyk, 18, level = 4),
            ArtFilterItem(StringDecoder.decode(""), R.mipmap.qcmb, 33, level = 4),
            ArtFilterItem(StringDecoder.decode(""), R.mipmap.qci_, 45, level = 4)
        )
    }

    /**
     * Nullable so the presenter can outlive the view; every notification goes through a safe call
     * and is skipped while detached.
     */
    private var callback: ArtFilterView? = null
    /**
     * Index into artFilters, starting at the first item.
     */
    private var selectedIndex = 0

    fun detachCallback() {
        this.callback = null
    }

    fun setCallback(callback: ArtFilterView) {
        this.callback = callback
    }

    /**
     * Saves only when the selected item already holds a result; an out-of-range index or a null
     * result returns before any loading indicator appears.
     */
    fun saveResult(activity: Activity) {
        // 根据selectedIndex获取对应的filter项
        if (selectedIndex !in artFilters.indices) return
        val result = artFilters[selectedIndex].result ?: return
        AdLoader2.showLoading(StringDecoder.decode(""))
        MediaSaver.saveImage(activity, result.resultUrl, callback = object : SaveCallback {
            override fun onSuccess() {
                AdLoader2.hideLoading()
                // After a successful save, the dialog shown depends on UserSession.isVerified().
                if (UserSession.isVerified()) {
                    NatureSaveSuccessDialog.show(activity)
                } else {
                    SaveSuccessDialog.show(activity)
                }
            }

            override fun onError(error: MediaSaveError) {
                AdLoader2.hideLoading()
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        })
    }

    /**
     * An index outside artFilters is ignored and leaves selectedIndex unchanged.
     */
    fun selectFilter(ctx: Context, media: LocalMedia, index: Int) {
        if ((index in artFilters.indices).not()) return
        val selectFilter = artFilters[index]
        // A request is made only when isLocked() and isDownloaded() both return false; otherwise
        // the view is told at once, with the locked flag passed along.
        if (selectFilter.isLocked().not() && selectFilter.isDownloaded().not()) {
            // 先上传图片到OSS，再请求滤镜处理
            AdLoader2.showLoading()
            requestFilter(ctx, media)
        } else {
            callback?.onFilterSelected(ArtFilterPresenter.SelectedFilter(selectFilter, index, selectFilter.isLocked()))
        }
        // This is set after the request starts, and the upload callback reads selectedIndex when
        // it runs instead of receiving the index as an argument.
        selectedIndex = index
    }

    private fun requestFilter(ctx: Context, media: LocalMedia) {
        uploadMedia(ctx, media) { url ->
            // 发送网络请求，对美图进行处理
            if (url.isEmpty()) {
                AdLoader2.hideLoading()
                ToastUtils.showShort(StringDecoder.decode(""))
                return@uploadMedia
            }
            val selectFilter = artFilters[selectedIndex]
            val params = JSONObject().apply {
                put(StringDecoder.decode(""), url)
                put(StringDecoder.decode(""), 1)
                put(StringDecoder.decode(""), selectFilter.id)
            }
            ApiClient().postJson(params, object : JsonFetcher.JsonCallback {
                override fun onSuccess(json: JSONObject?) {
                    AdLoader2.hideLoading()
                    // A null response still counts as success: the item's result becomes null and
                    // the view is still notified.
                    val effectItem = if (json == null) null else {
                        val resultStr = json.optString(StringDecoder.decode(""))
                        GsonUtils.fromJson(resultStr, ArtFilterResultBean::class.java)
                    }
                    // Stored on the shared item, which is what saveResult later reads.
                    selectFilter.result = effectItem // 更新结果
                    // 通知UI刷新选中状态
                    callback?.onFilterSelected(
                        ArtFilterPresenter.SelectedFilter(
                            selectFilter,
                            selectedIndex,
                            selectFilter.isLocked()
                        )
                    )
                }

                // Only hides loading and shows a toast; the item's result is left as it was.
                override fun onFailure(json: JSONObject?) {
                    AdLoader2.hideLoading()
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
            })
        }
    }

    /**
     * Wraps the OSS upload in a single callback: success passes the result string through, and
     * failure passes an empty string.
     */
    private fun uploadMedia(ctx: Context, media: LocalMedia, onSuccess: (url: String) -> Unit) {
        OssManager.upload(ctx, OssParameters().apply {
            // The remote path is the device path followed by the media file name, and the local
            // file comes from realPath.
            ossFilePath = OssManager.OssPaths.devicePath + media.fileName
            contentType = OssManager.OssPaths.prefix
            path = media.realPath
        }, callback = object : UploadCallback {
            override fun onSuccess(result: String) {
                onSuccess(result)
            }

            override fun onFailure() {
                onSuccess("")
            }
        })
    }

    /**
     * Pushes the tabs and the full filter list to the view; does nothing while no callback is
     * attached.
     */
    fun refreshView() {
        callback?.showTabs(tabs)
        callback?.showFilters(artFilters)
    }
}
