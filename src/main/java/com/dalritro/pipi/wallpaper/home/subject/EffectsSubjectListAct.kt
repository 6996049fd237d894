/*
 * Shows the wallpaper list for one subject. start() packs a subject id and an optional banner URL
 * into an Intent. initData() reads them back, hosts a HomeItemFragment set to the subject-list
 * scene with that id, and shows or hides the banner image. The back view finishes the activity.
 */
package com.dalritro.pipi.wallpaper.home.subject

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView

import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.HomeItemFragment

import unnamed.StringDecoder
import unnamed.loadImageWithDefaults

class EffectsSubjectListAct : BaseActivity() {

    companion object {
        private val KEY_SUBJECT_ID = StringDecoder.decode("")
        private val KEY_BANNER_URL = StringDecoder.decode("")

        private fun finishOnBackClick(context: EffectsSubjectListAct, view: View) {
            context.finish()
        }

        /**
         * The banner URL is added only when non-null; when it is absent, the receiving side reads
         * an empty string and hides the banner.
         */
        fun start(context: Context, subjectId: String, bannerUrl: String?) {
            val intent = Intent(context, EffectsSubjectListAct::class.java)
            intent.putExtra(StringDecoder.decode(""), subjectId)
            bannerUrl?.let { intent.putExtra(StringDecoder.decode(""), it) }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_effects_subject_list
    }

    override fun initData() {
        super.initData()

        // A missing id becomes an empty string rather than null, so setCategoryId always gets a
        // non-null value.
        val subjectId =
            intent.getStringExtra(KEY_SUBJECT_ID) ?: ""

        // 加载对应分类的壁纸列表Fragment
        supportFragmentManager.beginTransaction().apply {
            // replace() drops any fragment already in flContainer. The scene and category are set
            // before commit(), so the fragment is configured before it is attached.
            replace(R.id.flContainer, HomeItemFragment().apply {
                setScene(FunctionScene.SUBJECT_LIST)
                setCategoryId(subjectId)
            })
        }.commit()

        val bannerUrl = intent.getStringExtra(KEY_BANNER_URL).orEmpty()
        findViewById<View>(com.norvetra.shoot.R.id.imgBack).setOnClickListener { finishOnBackClick(this, it) }

        findViewById<ImageView>(com.norvetra.shoot.R.id.ivBanner).apply {
            if (!bannerUrl.isNullOrBlank()) {
                visibility = View.VISIBLE
                loadImageWithDefaults(this, bannerUrl)
            } else {
                visibility = View.GONE
            }
        }
    }
}
