package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 落地页元素组中的元素
 */
@Keep
class LandingElementBean : Serializable
