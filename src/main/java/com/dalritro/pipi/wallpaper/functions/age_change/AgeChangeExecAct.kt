/*
 * Lets the user pick a target age for a photo passed in the intent, then shows and saves the
 * result. The list starts with an "original" entry followed by four ages, young or old according
 * to the intent type. A tap shows the original, shows a stored result, runs the unlock action, or
 * opens the VIP dialog before that action. The unlock path comes back through insertCount, which
 * uploads the photo, sends the age request and reports to AgeChangeExecCallback. A result is
 * displayed only while its item is still selected, and saving uses the selected item's result URL.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.event_helper.SaveSuccessEventHelper
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.core.AgeChangeTaskBean
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import org.json.JSONObject
import unnamed.AdLoader
import unnamed.ApiClient
import unnamed.ApiModels
import com.bumptech.glide.Glide
import unnamed.MediaSaver
import unnamed.OssManager
import unnamed.SaveCallback
import unnamed.StringDecoder
import unnamed.TaskListener
import unnamed.UploadCallback
import unnamed.UserSession
import unnamed.VipStateHelper

/**
 * 变老/变年轻制作页：选择年龄，解锁后制作，查看并保存结果
 */
class AgeChangeExecAct : BaseActivity() {

    enum class Type(val code: Int) {
        CHANGE_TO_YOUNG(0),
        CHANGE_TO_OLD(1);

        companion object {
            /**
             * Unknown codes fall back to CHANGE_TO_YOUNG, so a missing type extra and a bad one
             * behave the same.
             */
            fun fromCode(code: Int): Type = values().firstOrNull { it.code == code } ?: CHANGE_TO_YOUNG
        }
    }

    private var type = Type.CHANGE_TO_YOUNG
    private var media: LocalMedia? = null
    private val adapter by lazy { AgeListAdapterProvider() }
    private val beans = ArrayList<AgeChangeBean>()

    /**
     * Recomputed on every read from type, giving AGE_CHANGE_OLD or AGE_CHANGE_YOUNG for the VIP
     * dialog parameters.
     */
    private val scene: FunctionScene
        get() = if (type == Type.CHANGE_TO_OLD) FunctionScene.AGE_CHANGE_OLD else FunctionScene.AGE_CHANGE_YOUNG

    override fun getLayoutId(): Int = R.layout.act_age_change_execute

    override fun initView() {
        super.initView()
        media = intent.getParcelableExtra(EXTRA_MEDIA)
        type = Type.fromCode(intent.getIntExtra(EXTRA_TYPE, Type.CHANGE_TO_YOUNG.code))
        // Before any age is chosen, the preview shows the source photo. It stays empty if the
        // media extra is missing.
        showOrigin()

        // 第一项是原图，后面是可选的年龄
        beans.add(AgeChangeBean(0, 0, StringDecoder.decode(""), 0, isUnlock = true))
        val icon = if (type == Type.CHANGE_TO_OLD) R.mipmap.img_age_change3 else R.mipmap.img_age_change1
        // CHANGE_TO_OLD offers 50, 60, 70 and 80, and otherwise 5, 10, 15 and 20. The first age
        // gets vipStatus 0 and the rest get 1.
        val ages = if (type == Type.CHANGE_TO_OLD) intArrayOf(50, 60, 70, 80) else intArrayOf(5, 10, 15, 20)
        ages.forEachIndexed { index, age ->
            beans.add(AgeChangeBean(icon, age, age.toString(), 1, vipStatus = if (index == 0) 0 else 1))
        }
        val ageList = findViewById<RecyclerView>(R.id.ageList)
        ageList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        ageList.adapter = adapter
        adapter.setList(beans)
        adapter.setOnItemClickListener { _, _, position -> onAgeClick(position) }
        // The save button stays hidden until showExecResultDialog shows a result.
        findViewById<Button>(R.id.btSave).visibility = View.GONE
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { finish() }
        findViewById<Button>(R.id.btSave).setOnClickListener { saveResult() }
    }

    /**
     * Returns null when the adapter's selected position lies outside beans.
     */
    private fun selectedBean(): AgeChangeBean? = beans.getOrNull(adapter.selectedPosition)

    private fun onAgeClick(position: Int) {
        // Selection is updated first so that a result arriving later can be matched against it in
        // showExecResultDialog.
        adapter.selectedPosition = position
        adapter.notifyDataSetChanged()
        val bean = beans[position]
        // The order of cases matters. The original entry comes first, then an item that already
        // has a result, so a made age is shown again instead of being made again. After that, VIP
        // users and items whose execVipFeatures is not 1 unlock at once. Everyone else sees the
        // VIP dialog, which runs the same unlock action through ExecVipCallback.
        when {
            bean.itemType == 0 -> showOrigin()
            bean.ageChangeTaskBean != null -> showExecResultDialog(bean)
            // 会员或免费的年龄直接制作，其他先开通会员
            UserSession.isVip() || bean.execVipFeatures != 1 -> AgeChangeUnlockAction(bean, this, position).invoke()
            else -> VipStateHelper.showVipDialog(
                this,
                VipViewCommon.VipParams(VipViewCommon.GrantScene.FUNCTION_UNLOCK, scene, bean),
                ExecVipCallback(AgeChangeUnlockAction(bean, this, position))
            )
        }
    }

    private fun showOrigin() {
        // Without a picked photo, the method returns before changing the preview or the save
        // button.
        val path = media?.path ?: return
        Glide.with(this).load(path).into(findViewById<ImageView>(R.id.imgPreView))
        findViewById<Button>(R.id.btSave).visibility = View.GONE
    }

    /**
     * 已解锁第 position 个年龄：上传照片并制作
     */
    fun insertCount(position: Int) {
        // Both the item and the photo must exist; otherwise the method returns before the loading
        // view appears.
        val bean = beans.getOrNull(position) ?: return
        val picked = media ?: return
        AdLoader.showLoading(StringDecoder.decode(""), this)
        val listener = AgeChangeExecCallback(bean, this)
        OssManager.upload(this, OssParameters().apply {
            // The remote object path is the device path plus the media file name, while the bytes
            // uploaded come from the media's cached file.
            ossFilePath = OssManager.OssPaths.devicePath + picked.fileName
            contentType = OssManager.OssPaths.prefix
            path = picked.cacheFileName
        }, object : UploadCallback {
            override fun onSuccess(url: String) {
                // The age request is sent only after the upload succeeds, using the uploaded URL.
                // An upload failure goes straight to the listener as OSS_UPLOAD_ERROR.
                requestAgeChange(url, bean, listener)
            }

            override fun onFailure() {
                listener.onError(TaskError.OSS_UPLOAD_ERROR)
            }
        })
    }

    private fun requestAgeChange(url: String, bean: AgeChangeBean, listener: TaskListener) {
        // The body carries the uploaded image URL, the target age and a constant 1.
        val params = JSONObject().apply {
            put(StringDecoder.decode(""), url)
            put(StringDecoder.decode(""), bean.age)
            put(StringDecoder.decode(""), 1)
        }
        ApiClient().sendRequest(params, object : ApiModels.ResultCallback {
            override fun onSuccess(json: JSONObject?) {
                // One field of the response is parsed as JSON into AgeChangeTaskBean. A null
                // response or an empty resultUrl becomes TASK_EXECUTE_FAILED, while a failed call
                // is TASK_SUBMIT_FAILED.
                val result = json?.let {
                    GsonUtils.fromJson(it.optString(StringDecoder.decode("")), AgeChangeTaskBean::class.java)
                }
                if (result != null && result.resultUrl.isNotEmpty()) listener.onSuccess(result)
                else listener.onError(TaskError.TASK_EXECUTE_FAILED)
            }

            override fun onFailure(json: JSONObject?) {
                listener.onError(TaskError.TASK_SUBMIT_FAILED)
            }
        })
    }

    /**
     * 展示制作结果
     */
    fun showExecResultDialog(bean: AgeChangeBean) {
        // Compared against the current selection. If the user moved to another entry while this
        // age was being made, the preview is left alone.
        if (selectedBean() != bean) return
        val url = bean.ageChangeTaskBean?.resultUrl ?: return
        Glide.with(this).load(url).into(findViewById<ImageView>(R.id.imgPreView))
        findViewById<Button>(R.id.btSave).visibility = View.VISIBLE
    }

    private fun saveResult() {
        val bean = selectedBean() ?: return
        // Nothing is saved unless the selected item carries a result URL.
        val url = bean.ageChangeTaskBean?.resultUrl ?: return
        MediaSaver.saveImage(this, url, object : SaveCallback {
            override fun onSuccess() {
                // The success dialog gets the age, the description of the item's unlock type and
                // this page's tag.
                SaveSuccessDialog.show(this@AgeChangeExecAct, SaveSuccessEventHelper().apply {
                    ageId = bean.age.toString()
                    unlockScene = bean.unlockType().des
                    fromPage = pageTag
                })
            }

            override fun onError(e: MediaSaveError) {
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        })
    }

    companion object {
        private const val EXTRA_MEDIA = "media"
        private const val EXTRA_TYPE = "type"

        fun start(context: Context, media: LocalMedia, type: Type) {
            context.startActivity(Intent(context, AgeChangeExecAct::class.java).apply {
                putExtra(EXTRA_MEDIA, media)
                putExtra(EXTRA_TYPE, type.code)
            })
        }
    }
}
