/*
 * Identifies a feature module for Entitlement lookups; image-to-video is the only entry.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

/**
 * 功能模块
 */
enum class ModuleCode {
    IMG2VIDEO
}
