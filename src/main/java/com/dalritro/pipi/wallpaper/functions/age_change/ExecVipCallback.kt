/*
 * Adapts a plain action to VipCallback and runs the action when onGrantSuccess is called.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import unnamed.VipCallback

class ExecVipCallback(private val action: () -> Unit) : VipCallback {

    override fun onGrantSuccess() {
        action.invoke()
    }
}
