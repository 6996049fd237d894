/*
 * A screen whose close button finishes it and whose set button opens a face media picker with
 * permission handling. A picked media item is handed to CartoonChangeExecAct, and cancelling keeps
 * the user here.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R
import unnamed.FaceMediaPicker
import unnamed.MediaPickListener

class CartoonChangeDetailAct : BaseActivity() {

    companion object {
        /**
         * Launches with no extras, so this screen needs no input data.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, CartoonChangeDetailAct::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_cartoon_change_detail

    override fun initObservers() {
        super.initObservers()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { finish() }
        findViewById<TextView>(R.id.ivSet).setOnClickListener {
            FaceMediaPicker.pickMediaWithPermission(
                this,
                FaceMediaPicker.PickRequest(fromPage = PageTag("")),
                object : MediaPickListener {
                    override fun onPicked(media: LocalMedia) {
                        // The picked media is passed on unchanged, and this screen stays on the
                        // back stack behind the new one.
                        CartoonChangeExecAct.start(this@CartoonChangeDetailAct, media)
                    }

                    override fun cancel() {
                    }
                })
        }
    }
}
