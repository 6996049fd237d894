/*
 * Holds one download's source URL, local save path and file-reuse flag.
 */
package com.brimelor.wallpaper.base

import androidx.annotation.Keep


@Keep
data class DownloadTask(
    val savePath: String, // 本地保存的路径
    val url: String, // 网络下载地址
    var isReuse: Boolean = true,// 是否允许复用保存路径中已存在的文件
)
