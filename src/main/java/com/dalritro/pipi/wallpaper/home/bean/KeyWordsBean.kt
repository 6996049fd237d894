/*
 * Serializable keyword entry pairing an integer id with its word.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 关键词 bean
 */
@Keep
class KeyWordsBean : Serializable {
    var id: Int = 0
    var wd: String = ""
}
