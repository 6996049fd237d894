/*
 * Wraps permission requests, a media picker screen and post-pick face checks into two public entry
 * points that report picked media to a listener. pickMediaWithPermission asks for camera or
 * read/write permission based on the request's open type, then opens a single-pick selector. Its
 * result passes through face handling before reaching the listener, and a denied permission starts
 * a chain of two ads. pickImagesToVideo asks for read/write permission and opens a multi-pick
 * selector whose non-null results go straight to the callback. Each selector builds its own config
 * in a fragment callback, and the object keeps no state between calls.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.ad.AdTag
import com.brimelor.base.helper.PermissionHelper
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.dialog.ImgFaceSelectDialog

object FaceMediaPicker {
    /**
     * 选择媒体
     */
    fun pickMediaWithPermission(
        activity: Activity,
        params: PickRequest,
        listener: MediaPickListener,
    ) {
        val openType = getOpenType(params)
        // This branch chooses the permission to request: camera when the open type matches the
        // decoded value, read/write otherwise. The same openType is then passed on as the selector
        // title.
        if (openType == StringDecoder.decode("")) {
            PermissionHelper.requestPermission4Camera(
                activity,
                PermissionHelper.Params(params.openScene, params.fromPage),
                object : PermissionHelper.PermissionCallback {
                    override fun onGranted() {
                        openPictureSelector(activity, params, listener, openType)
                    }

                    override fun onDenied() {
                        // On denial no selector opens, and the listener gets neither a pick nor a
                        // cancel; only the ad flow runs.
                        showRewardAd(activity)
                    }
                }
            )
        } else {
            PermissionHelper.requestPermission4RW(
                activity,
                PermissionHelper.Params(params.openScene, params.fromPage),
                object : PermissionHelper.PermissionCallback {
                    override fun onGranted() {
                        openPictureSelector(activity, params, listener, openType)
                    }

                    override fun onDenied() {
                        showRewardAd(activity)
                    }
                }
            )
        }
    }

    private fun getOpenType(params: PickRequest): String {
        return params.selectorOpenType
    }

    /**
     * When the face dialog reopens the picker, playType is left at its default, so the reopened
     * screen does not use the request's open type as its title.
     */
    private fun openPictureSelector(
        activity: Activity,
        params: PickRequest,
        listener: MediaPickListener,
        playType: String = StringDecoder.decode(""),
    ) {
        // Single-item picker: at least one item, a camera entry, a three-column grid and preview,
        // with results routed into handleMediaFaces.
        MediaSelector.create(activity)
            .authority(BuildInfo.appAuthority())
            .engine(MediaLoaderEngine.instance())
            .tracker(ScenePageTracker(params.openScene, params.fromPage))
            .scene(params.openScene)
            .minSelect(1)
            .camera(true)
            .gridSize(3)
            .preview(true)
            .title(playType)
            .fragmentCallback { fragment, requestCode, resultCode ->
                configureImgToVideoFragment(params, fragment, requestCode, resultCode)
            }
            .forResult(object : OnResultListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia?>?) {
                    // A null result and an empty list both end here without calling the listener.
                    // If several items come back, only the first is used.
                    if (result == null) return
                    if (result.size > 0) {
                        // The `!!` throws if the first entry is null.
                        val localMedia = result[0]!!
                        handleMediaFaces(activity, localMedia, params, listener)
                    }
                }

                override fun onCancel() {
                    listener.cancel()
                }
            })
    }

    private fun configureImgToVideoFragment(
        params: PickRequest,
        fragment: Fragment,
        requestCode: Int,
        resultCode: Int,
    ) {
        // A fresh config is built on each fragment callback. It loads originals, allows one item
        // and the camera, and draws thumbnails through loadThumbnail.
        PictureConfigBuilder.create().apply {
            loadOriginal(true)
            selectCount(1)
            camera(true)
            tracker(ScenePageTracker(params.openScene, params.fromPage))
            imageLoader { context, path, imageView -> loadThumbnail(context, path, imageView) }
            startFragment(fragment.requireActivity(), fragment, resultCode)
        }
    }

    private fun loadThumbnail(
        context: Context,
        path: String,
        view: ImageView,
    ) {
        // Glide binds the load to the given context, so the request follows that context's
        // lifecycle.
        Glide.with(context).load(path).into(view)
    }


    /**
     * 换脸场景需要检测到人脸，检测到多张人脸时弹窗选择
     */
    private fun handleMediaFaces(
        activity: Activity,
        localMedia: LocalMedia,
        params: PickRequest,
        listener: MediaPickListener,
    ) {
        // Only the two face scenes inspect detection data; every other scene hands the media
        // straight to the listener.
        if(params.openScene == FunctionScene.VIDEO_FACE_CHANGE || params.openScene == FunctionScene.DUAL_FACE_IMG){
            // A null FaceInfos counts as one face, so the media is accepted. Three faces open the
            // selection dialog. An empty list gives 0, which shows a toast and leaves the listener
            // uncalled.
            val faceCount = localMedia.detectResponse.FaceInfos?.size ?: 1
            if (faceCount == 1) {
                listener.onPicked(localMedia)
            } else if (faceCount > 1) {
                // 弹窗，进行人脸选中
                ImgFaceSelectDialog.show(
                    activity,
                    ImgFaceSelectDialog.Params(localMedia, params.openScene),
                    object : ImgFaceSelectDialog.Callback {

                        override fun onSure() {
                            // 确认
                            listener.onPicked(localMedia)
                        }

                        // Closing reopens the picker, and the new pick passes through
                        // handleMediaFaces again, so the face check repeats.
                        override fun onClose() {
                            // 更换图片
                            openPictureSelector(activity, params, listener)
                        }

                        // Same reopen path as onClose, so the listener is reached only after a
                        // later pick passes the face check.
                        override fun onChange() {
                            // 更新图片
                            openPictureSelector(activity, params, listener)
                        }
                    })
            } else {
                // 未识别到脸
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        } else {
            listener.onPicked(localMedia)
        }

    }

    /**
     * openScene and selectorOpenType can be changed after construction, while fromPage is fixed
     * once through the constructor.
     */
    class PickRequest (
        var openScene: FunctionScene = FunctionScene.UNKNOWN,
        fromPage: PageTag,
        var selectorOpenType:String = StringDecoder.decode("")
    ) {
        val fromPage: PageTag = fromPage
    }

    /**
     * 展示广告
     */
    private fun showRewardAd(activity: Activity) {
        // The first ad is built with showOnLoad and also shown directly. When its load callback
        // fires, showAd builds and shows a second ad, so one denial can lead to two ads.
        AdController.AdControllerBuilder(AdTag.AD_44002)
            .showOnLoad()
            .listener(object : AdListener3() {
                override fun onAdLoaded(adController: AdController) {
                    super.onAdLoaded(adController)
                    showAd(activity)
                }
            })
            .build()
            .showAd(activity)
    }

    private fun showAd(activity: Activity) {
        // The second ad has no listener, so the chain ends here.
        AdController.AdControllerBuilder(AdTag.AD_22004)
            .showOnLoad()
            .build()
            .showAd(activity)
    }

    private fun configureSelectorFragment(
        params: PickRequest,
        fragment: Fragment,
        requestCode: Int,
        resultCode: Int,
    ) {
        // This matches configureImgToVideoFragment except that loadOriginal is not set; images are
        // drawn through loadImage.
        PictureConfigBuilder.create().apply {
            selectCount(1)
            camera(true)
            tracker(ScenePageTracker(params.openScene, params.fromPage))
            imageLoader { context, path, imageView -> loadImage(context, path, imageView) }
            startFragment(fragment.requireActivity(), fragment, resultCode)
        }
    }

    private fun loadImage(
        context: Context,
        path: String,
        view: ImageView,
    ) {
        Glide.with(context).load(path).into(view)
    }

    fun pickImagesToVideo(
        activity: Activity,
        maxSelectNum: Int,
        checkFace: Boolean,
        phToVodGraphDto: List<MediaEntity> = emptyList(),
        listener: MediaSelectCallback,
    ) {
        // The scene is fixed to IMG_TO_VIDEO for both the permission request and the tracker.
        val params = PickRequest(FunctionScene.IMG_TO_VIDEO, PageTag(""))
        PermissionHelper.requestPermission4RW(
            activity,
            PermissionHelper.Params(params.openScene, params.fromPage),
            object : PermissionHelper.PermissionCallback {
                override fun onGranted() {
                    openImgToVideoSelector(
                        activity,
                        params,
                        maxSelectNum,
                        checkFace,
                        phToVodGraphDto,
                        listener
                    )
                }

                // Denial is silent: the callback gets neither a selection nor a cancel.
                override fun onDenied() {
                }
            }
        )
    }

    /**
     * The caller's checkFace value arrives here as isMultipleChoice and only switches multiSelect.
     */
    private fun openImgToVideoSelector(
        activity: Activity,
        params: PickRequest,
        maxSelect: Int,
        isMultipleChoice: Boolean,
        currentFileList: List<MediaEntity> = emptyList(),
        callback: MediaSelectCallback,
    ) {
        MediaSelector.create(activity)
            .authority(BuildInfo.appAuthority())
            .engine(MediaLoaderEngine.instance())
            .tracker(ScenePageTracker(params.openScene, params.fromPage))
            .scene(FunctionScene.IMG_TO_VIDEO)
            .multiSelect(isMultipleChoice)
            .selectedList(currentFileList)
            .minSelect(2)
            .camera(true)
            .gridSize(3)
            .maxSelect(maxSelect)
            .compress(true)
            .setPickOptions(
                PickOptions().apply {
                    setExtraConfig(PickExtraConfig().also { it.setEnabled(true) })
                }
            )
            .title(StringDecoder.decode(""))
            .fragmentCallback { fragment, requestCode, resultCode ->
                configureSelectorFragment(params, fragment, requestCode, resultCode)
            }
            .forResult(object : OnResultListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia?>?) {
                    // Unlike the single-pick path, a null result is reported as a cancel.
                    if (result == null) {
                        callback.cancel()
                        return
                    }
                    // Null entries are dropped, so onSelected may get a shorter list than the
                    // picker returned, even an empty one.
                    val validMediaList = result.filterNotNull().toList()
                    callback.onSelected(validMediaList)
                }

                override fun onCancel() {
                    callback.cancel()
                }
            })
    }
}
