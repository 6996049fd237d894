/*
 * Steps of the launch sequence, each with a numeric code from 0 to 5 in declaration order; for
 * example, REQUEST_APP_CONFIG is 3.
 */
package com.dalritro.pipi.wallpaper.launcher

/**
 * 启动流程的步骤（Handler 消息码）
 */
enum class LaunchMessage(val code: Int) {
    INIT(0),
    REQUEST_AB_CODE(1),
    REQUEST_AD_SWITCH(2),
    REQUEST_APP_CONFIG(3),
    REQUEST_USER_INFO(4),
    EXECUTE_AD_AND_GO(5)
}
