package com.brimelor.base.helper

import unnamed.UserSession

object N21AdPos : () -> Int {

    override fun invoke(): Int {
        val bean = UserSession.getAppConfig()
        return if (bean == null) 7 else bean.getListN21Ad_sm()
    }
}
