package com.quaronia.nature.imagematting.stickerview.utils

import android.content.Context
import com.quaronia.nature.imagematting.stickerview.bean.NatureWaterMarkType
import com.quaronia.nature.imagematting.stickerview.bean.NatureWaterMarkViewBean
import com.quaronia.nature.imagematting.stickerview.watermark.NatureBaseWaterMarkView
import com.quaronia.nature.imagematting.stickerview.watermark.NatureRecordWaterView
import kotlinx.coroutines.withContext
import unnamed.IoDispatcherHolder

object NatureWaterMarkStickerProviderFactory {

    const val WATER_MARK_TYPE = "type_water_mark"
    const val CUTE_STICKER_TYPE = "type_cute_sticker"


    suspend fun getWaterMarkViewData(type: NatureWaterMarkType): NatureWaterMarkViewBean? {
        return withContext(IoDispatcherHolder.ioDispatcher()) {
            NatureWaterMarkViewBean(waterMarkType = type)
        }
    }


    /**
     * 根据水印类型创建对应的水印view
     */
    fun createWaterMarkView(context: Context, waterMarkViewBean: NatureWaterMarkViewBean): NatureBaseWaterMarkView {
        val waterView = when(waterMarkViewBean.waterMarkType) {
            NatureWaterMarkType.BABY_GROWTH_RECORD_TYPE -> NatureRecordWaterView(context, waterMarkViewBean = waterMarkViewBean)
            else -> NatureRecordWaterView(context, waterMarkViewBean = waterMarkViewBean)
        }
        return waterView
    }


}
