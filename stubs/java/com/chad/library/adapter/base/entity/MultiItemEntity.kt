// Stand-in for BRVAH 3.x (not on Maven Central): an item that tells its view type (BaseMultiItemQuickAdapter).
package com.chad.library.adapter.base.entity

interface MultiItemEntity {
    val itemType: Int
}
