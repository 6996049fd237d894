package com.brimelor.wallpaper.base

/** 变现模式：IAA 广告变现，IAP 内购变现 */
enum class AppMode {
    IAA, IAP
}
