package com.brimelor.wallpaper.base

/** 应用主体类型：公司 / 个人 */
enum class MainBodyType {
    COMPANY, PERSONAL
}
