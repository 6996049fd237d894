/*
 * Holds a single mutable result URL that stays empty until assigned.
 */
package com.dalritro.pipi.wallpaper.core

import androidx.annotation.Keep

@Keep
class AgeChangeTaskBean {
    var resultUrl  = ""
}
