/*
 * Returns listN21Ad_sm from UserSession.appConfig, or 7 when no config is loaded.
 */
package com.brimelor.base.helper

import unnamed.UserSession

object N21AdPos : () -> Int {

    override fun invoke(): Int {
        val bean = UserSession.appConfig
        return if (bean == null) 7 else bean.listN21Ad_sm
    }
}
