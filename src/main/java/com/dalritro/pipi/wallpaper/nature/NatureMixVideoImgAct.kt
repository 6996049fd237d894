/*
 * Opens a full-screen host for the mixed video and image list, whose layout supplies the
 * flContainer slot, and start() launches it from any Context.
 */
package com.dalritro.pipi.wallpaper.nature

import android.content.Context
import android.content.Intent
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R

class NatureMixVideoImgAct : BaseActivity() {

    companion object{
        fun start(context: Context){
            val intent = Intent(context, NatureMixVideoImgAct::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
       return R.layout.nature_act_mix_layout
    }

    override fun initView() {
        super.initView()

        // Replacing rather than adding means that a repeated call leaves a single list fragment in
        // the container.
        supportFragmentManager.beginTransaction().replace(
            R.id.flContainer,
            NatureMixVideoImgFragment()
        )?.commit()
    }
}
