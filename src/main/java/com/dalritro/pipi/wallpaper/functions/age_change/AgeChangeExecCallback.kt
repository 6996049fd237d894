/*
 * Task listener for an age-change run that closes the feed loading dialog on either outcome. On
 * success it releases the special effects helper, attaches the finished task to the item that was
 * run and asks the screen to show the result dialog. On error it only shows a short toast and
 * leaves the item's task unset.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.core.AgeChangeTaskBean
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import unnamed.AdLoader
import unnamed.StringDecoder
import unnamed.TaskListener

class AgeChangeExecCallback(private val bean: AgeChangeBean, private val act: AgeChangeExecAct) : TaskListener {

    override fun onSuccess(bean: AgeChangeTaskBean) {
        AdLoader.hideFeedLoadingDialog()
        SpecialEffectsModuleHelper.release()
        // The property and the parameter are both named bean: this.bean is the list item, and the
        // plain bean is the task result being stored on it.
        this.bean.ageChangeTaskBean = bean
        act.showExecResultDialog(this.bean)
    }

    override fun onError(e: TaskError) {
        AdLoader.hideFeedLoadingDialog()
        ToastUtils.showShort(StringDecoder.decode(""))
    }
}
