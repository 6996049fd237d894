/*
 * Returns listFixedAd_sm from UserSession.appConfig, or 3 when no config is loaded.
 */
package com.brimelor.base.helper

import unnamed.UserSession

object FixedAdPos : () -> Int {

    override fun invoke(): Int {
        val bean = UserSession.appConfig
        return if (bean == null) 3 else bean.listFixedAd_sm
    }
}
