package com.dalritro.pipi.wallpaper.detail

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.dialog.RequestPermissionDialog
import com.brimelor.base.helper.PermissionHelper
import com.brimelor.base.bean.DeviceUserInfo
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.Host
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.core.FaceTaskVideoInfo
import com.dalritro.pipi.wallpaper.core.RequestTaskParams
import com.dalritro.pipi.wallpaper.core.SubmitTaskBean
import com.dalritro.pipi.wallpaper.core.VideoChangeFaceHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakingAct
import com.dalritro.pipi.wallpaper.detail.elment.MyFaceListDialog
import com.dalritro.pipi.wallpaper.functions.video_face_change.EffectsFaceChangeAdUnlockDialog
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import com.dalritro.pipi.wallpaper.mine.MinePictureListView
import com.dalritro.pipi.wallpaper.vip.dialog.GrantVipDialog
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer
import java.io.File
import unnamed.ExecFeature
import unnamed.MaterialListView
import unnamed.MaterialRepository
import unnamed.SubmitTaskCallback
import unnamed.TaskFailure
import unnamed.UserSession

/** The face-change jobs from the template detail screen, started as HomeItemFragment.openMaterial starts it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class FaceChangeJobsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    private fun nextIntent(from: Activity) =
        shadowOf(from).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    private fun next(from: Activity): Activity {
        val intent = nextIntent(from)!!
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    private inline fun <reified T : View> find(v: View): T? = find(v, T::class.java) as T?

    private fun find(v: View, cls: Class<*>): View? =
        if (cls.isInstance(v)) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), cls) } }

    /** The "hot" templates as the home list loads them from the server. */
    private fun templates(): MaterialListBean {
        val list = ArrayList<MaterialBean>()
        MaterialRepository(object : MaterialListView {
            override fun onListData(l: MutableList<ExecFeature>) { l.forEach { list.add(it as MaterialBean) } }
            override fun onBannerData(l: MutableList<HomeBannerBean>?) {}
            override fun onLoadFailed(page: Int) {}
        }).loadCategoryMaterials(CategoryBean().apply { categoryCode = "hot"; categoryName = "Hot" }, 1)
        Host.idle(1500)
        return MaterialListBean(CategoryBean(), list, 0)
    }

    /** As [user], opens the detail of [pos] in [scene], taps "set" and picks the saved face photo; returns the detail screen. */
    private fun setWithMyFace(scene: FunctionScene, user: DeviceUserInfo, pos: Int = 0): Activity {
        MinePictureListView.saveMedia(LocalMedia().apply { path = "/sdcard/face.png"; fileName = "face.png" })
        val main = Host.startApp().last()
        UserSession.saveUserInfo(user)
        EffectsDetailAct.launcher.start(main, templates().copy(pos = pos), EffectsDetailAct.Params(scene))
        val detail = next(main)
        Host.idle()
        val rv = detail.findViewById<RecyclerView>(R.id.rvDetail)
        rv.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<View>(R.id.tvSet).performClick()
        Host.idle()
        pickFirstFace(detail)
        return detail
    }

    /** Taps the first saved face in the face list dialog shown on [on]. */
    private fun pickFirstFace(on: Activity) {
        val faces = find<MyFaceListDialog>(on.window.decorView)!!.findViewById<RecyclerView>(R.id.minePicList)
        faces.measure(0, 0); faces.layout(0, 0, 720, 200)
        faces.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        Host.idle()
    }

    /** Video face change: a VIP user sets a video template with a saved face and making starts. */
    @Test
    fun videoFaceChangeStartsMaking() {
        val detail = setWithMyFace(FunctionScene.VIDEO_FACE_CHANGE, DeviceUserInfo().apply { vip = 1 })
        assertEquals(MakingAct::class.java.name, nextIntent(detail)?.component?.className)
    }

    /** Image face change: the same from an image template, through the image detail adapter. */
    @Test
    fun imgFaceChangeStartsMaking() {
        val detail = setWithMyFace(FunctionScene.IMG_FACE_CHANGE, DeviceUserInfo().apply { vip = 1 })
        assertEquals(MakingAct::class.java.name, nextIntent(detail)?.component?.className)
    }

    /** Unlocking for a non-VIP user: a free template asks for a reward ad, a VIP template shows the paywall; neither makes. */
    @Test
    fun nonVipMustUnlock() {
        val free = setWithMyFace(FunctionScene.VIDEO_FACE_CHANGE, DeviceUserInfo())
        assertNotNull(find<EffectsFaceChangeAdUnlockDialog>(free.window.decorView))
        assertNull(nextIntent(free))
        val vipOnly = setWithMyFace(FunctionScene.VIDEO_FACE_CHANGE, DeviceUserInfo(), pos = 1)
        Host.idle(1500)
        assertNotNull(find<GrantVipDialog>(vipOnly.window.decorView))
        assertNull(nextIntent(vipOnly))
    }

    /** The face list reports a pick without a cancel, and a close without a pick as a cancel. */
    @Test
    fun faceListReportsCancelOnlyWithoutPick() {
        MinePictureListView.saveMedia(LocalMedia().apply { path = "/sdcard/face.png"; fileName = "face.png" })
        val main = Host.startApp().last()
        val params = MyFaceListDialog.FaceParams(templates().dataList[0], FunctionScene.VIDEO_FACE_CHANGE)
        val calls = ArrayList<String>()
        val listener = object : MyFaceListDialog.SelectionListener {
            override fun onMediaSelected(media: LocalMedia) { calls.add("picked " + media.fileName) }
            override fun onCancel() { calls.add("cancel") }
        }
        MyFaceListDialog.show(main, params, listener)
        Host.idle()
        pickFirstFace(main)
        assertEquals(listOf("picked face.png"), calls)
        MyFaceListDialog.show(main, params, listener)
        Host.idle()
        find<MyFaceListDialog>(main.window.decorView)!!.findViewById<View>(R.id.tvCancel).performClick()
        Host.idle()
        assertEquals(listOf("picked face.png", "cancel"), calls)
    }

    /** Runs the making as MakingAct calls it, with a face photo file; cancels once submitted when [cancel]. */
    private fun make(cancel: Boolean): List<String> {
        val app = RuntimeEnvironment.getApplication()
        val face = File(app.cacheDir, "face.png")
        face.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val calls = ArrayList<String>()
        VideoChangeFaceHelper.start(app, RequestTaskParams("a1", "v1", "m1", "face"),
            LocalMedia().apply { fileName = "face.png"; cacheFileName = face.path }, FunctionScene.VIDEO_FACE_CHANGE,
            object : SubmitTaskCallback {
                override fun onSubmitted(bean: SubmitTaskBean) {
                    calls.add("submitted")
                    if (cancel) VideoChangeFaceHelper.cancel()
                }
                override fun onSuccess(info: FaceTaskVideoInfo) { calls.add("success " + info.videoUrl) }
                override fun onFailure(failure: TaskFailure) { calls.add("failure " + failure.error) }
            })
        Host.idle(3000)
        return calls
    }

    /** Making: the face is uploaded, the task submitted and polled; the result is the one the server made from that face. */
    @Test
    fun makingEndsWithResultOfTheFace() {
        val calls = make(cancel = false)
        assertEquals("submitted", calls[0])
        assertTrue(calls[1], Regex("success http://127.0.0.1:\\d+/result/.*face.png").matches(calls[1]))
        assertEquals(2, calls.size)
    }

    /** Cancelling during making (back on the making screen): polling stops and no result arrives. */
    @Test
    fun cancelStopsMaking() {
        assertEquals(listOf("submitted"), make(cancel = true))
        assertNull(VideoChangeFaceHelper.pendingBean)
    }

    /** After two denials the photo pick's go-to-settings dialog, confirmed, opens the app settings and reports denial. */
    @Test
    fun settingsDialogConfirmReportsDenied() {
        val main = Host.startApp().last()
        SPUtils.getInstance().put("", 2) // the denial count (its key is hidden)
        val calls = ArrayList<String>()
        PermissionHelper.requestPermission4RW(main, PermissionHelper.Params(FunctionScene.VIDEO_FACE_CHANGE, PageTag("")),
            object : PermissionHelper.PermissionCallback {
                override fun onGranted() { calls.add("granted") }
                override fun onDenied() { calls.add("denied") }
            })
        Host.idle()
        find<RequestPermissionDialog>(main.window.decorView)!!.findViewById<View>(R.id.tvSet).performClick()
        Host.idle()
        assertEquals(listOf("denied"), calls)
        val settings = shadowOf(main).nextStartedActivityForResult
        assertEquals(PermissionHelper.RequestCodes.rwRequestCode, settings.requestCode)
        assertEquals(main.packageName, settings.intent.data?.schemeSpecificPart)
    }
}
