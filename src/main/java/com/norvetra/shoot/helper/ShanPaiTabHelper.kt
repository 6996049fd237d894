/*
 * Supplies the tab list for a tabbed screen through the INatureTabHelper service, registered with
 * ARouter under the /app/NatureTabHelper path so callers can look it up by route rather than by
 * class. getTabs returns two FragmentState entries, home first and mine second, each with its own
 * fragment and two mipmap resources.
 */
package com.norvetra.shoot.helper

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.norvetra.shoot.R
import com.norvetra.shoot.nature.ShanPaiHomeFragment
import com.norvetra.shoot.nature.ShanPaiMineFragment
import com.dalritro.pipi.route.service.INatureTabHelper
import unnamed.FragmentState
import unnamed.StringDecoder

@Route(path = "/app/NatureTabHelper")
class ShanPaiTabHelper : INatureTabHelper {

    /**
     * Nothing to set up here; the context is ignored and may be null.
     */
    override fun init(context: Context?) {
    }

    /**
     * Each call builds new fragment instances, so repeated calls never hand back the same
     * fragments.
     */
    override fun getTabs(): ArrayList<FragmentState> {
        val list = ArrayList<FragmentState>()
        list.add(FragmentState().apply {
            title = StringDecoder.decode("")
            fragment = ShanPaiHomeFragment()
            count = R.mipmap.crez
            index = R.mipmap.cr30
        })
        list.add(FragmentState().apply {
            title = StringDecoder.decode("")
            fragment = ShanPaiMineFragment()
            count = R.mipmap.crzz
            index = R.mipmap.cr1z
        })
        return list
    }
}
