/*
 * Parsed conversion result. resultUrl holds the image the presenter saves.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import androidx.annotation.Keep

@Keep
data class CartoonResultBean(
    var resultUrl: String = ""
)
