/*
 * Enumerates the two media kinds to save: VIDEO and IMAGE.
 */
package com.brimelor.wallpaper.utils

/**
 * 要保存的媒体类型
 */
enum class MediaTyeInfo {
    VIDEO,
    IMAGE,
}
