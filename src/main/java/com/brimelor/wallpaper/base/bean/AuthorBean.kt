package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 作者信息
 */
@Keep
class AuthorBean : Serializable
