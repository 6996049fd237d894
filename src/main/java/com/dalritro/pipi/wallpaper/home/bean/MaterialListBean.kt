/*
 * Bundles a category, its materials and a position as one serializable value.
 */
package com.dalritro.pipi.wallpaper.home.bean

import java.io.Serializable

data class MaterialListBean(
    val category: CategoryBean,
    val dataList: ArrayList<MaterialBean>,
    val pos: Int
) : Serializable
