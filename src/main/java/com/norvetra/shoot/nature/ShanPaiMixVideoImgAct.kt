/*
 * Hosts ShanPaiMixVideoImgFragment in flContainer, and start opens it with no extras.
 */
package com.norvetra.shoot.nature

import android.content.Context
import android.content.Intent
import com.norvetra.shoot.R
import com.brimelor.wallpaper.base.BaseActivity

class ShanPaiMixVideoImgAct : BaseActivity() {

    companion object {

        fun start(context: Context) {
            val intent = Intent(context, ShanPaiMixVideoImgAct::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.shanpai_act_mix_layout
    }

    override fun initData() {
        super.initData()
        // Using replace rather than add means a fragment already in the container is swapped out
        // when initData runs, not stacked under a new one.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.flContainer, ShanPaiMixVideoImgFragment())
            .commit()
    }

}
