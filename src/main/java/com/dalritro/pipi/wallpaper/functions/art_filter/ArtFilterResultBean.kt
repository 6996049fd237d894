/*
 * Holds one result URL, empty by default; @Keep protects it from shrinking.
 */
package com.dalritro.pipi.wallpaper.functions.art_filter

import androidx.annotation.Keep

@Keep
data class ArtFilterResultBean(
    val resultUrl: String = ""
)
