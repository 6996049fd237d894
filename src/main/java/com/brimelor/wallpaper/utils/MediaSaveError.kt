/*
 * Enumerates four results of saving media to the album, NONE included.
 */
package com.brimelor.wallpaper.utils

/**
 * 保存到相册的结果
 */
enum class MediaSaveError {
    NONE,
    PERMISSION_DETAIN,
    SAVE_FAILED,
    DOWNLOAD_FAILED,
}
