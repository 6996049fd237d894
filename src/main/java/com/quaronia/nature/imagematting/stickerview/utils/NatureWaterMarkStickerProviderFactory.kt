/*
 * Supplies watermark sticker data and views. getWaterMarkViewData builds a WaterMarkViewBean for a
 * type on the IO dispatcher, and createWaterMarkView turns such a bean into a view. Neither method
 * reads the two type constants.
 */
package com.quaronia.nature.imagematting.stickerview.utils

import android.content.Context
import com.brimelor.base.view.stickerview.bean.WaterMarkType
import com.brimelor.base.view.stickerview.bean.WaterMarkViewBean
import com.brimelor.base.view.stickerview.watermark.BaseWaterMarkView
import com.brimelor.base.view.stickerview.watermark.RecordWaterView
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

object NatureWaterMarkStickerProviderFactory {

    const val WATER_MARK_TYPE = "type_water_mark"
    const val CUTE_STICKER_TYPE = "type_cute_sticker"


    /**
     * Must be called from a coroutine, and it suspends until the IO work finishes; the result is
     * never null even though the return type allows it.
     */
    suspend fun getWaterMarkViewData(type: WaterMarkType): WaterMarkViewBean? {
        return withContext(Dispatchers.IO) {
            WaterMarkViewBean(waterMarkType = type)
        }
    }


    /**
     * 根据水印类型创建对应的水印view
     */
    fun createWaterMarkView(context: Context, waterMarkViewBean: WaterMarkViewBean): BaseWaterMarkView {
        // Every type, BABY_GROWTH_RECORD_TYPE included, yields a RecordWaterView built from the
        // same bean.
        val waterView = when(waterMarkViewBean.waterMarkType) {
            WaterMarkType.BABY_GROWTH_RECORD_TYPE -> RecordWaterView(context, waterMarkViewBean = waterMarkViewBean)
            else -> RecordWaterView(context, waterMarkViewBean = waterMarkViewBean)
        }
        return waterView
    }


}
