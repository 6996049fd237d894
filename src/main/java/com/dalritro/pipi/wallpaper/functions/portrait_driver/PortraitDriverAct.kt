/*
 * Activity that hosts a HomeFragment set to the portrait-driver scene inside flContainer. start
 * opens it from a Context.
 */
package com.dalritro.pipi.wallpaper.functions.portrait_driver

import android.content.Context
import android.content.Intent
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment

/**
 * 照片跳舞（人像驱动）：素材分类列表，选中素材后进入详情制作
 */
class PortraitDriverAct : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_portrait_driver

    override fun initView() {
        super.initView()
        // HomeFragment turns every scene other than IMG_FACE_CHANGE, this one included, into the
        // video model code when it loads categories.
        supportFragmentManager.beginTransaction()
            .replace(R.id.flContainer, HomeFragment().withScene(FunctionScene.PORTRAIT_DRIVER))
            .commit()
    }

    companion object launcher {
        fun start(context: Context) {
            // No FLAG_ACTIVITY_NEW_TASK is added, so callers should pass an Activity rather than
            // an application Context.
            context.startActivity(Intent(context, PortraitDriverAct::class.java))
        }
    }
}
