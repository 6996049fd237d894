package com.brimelor.base.view.stickerview.bean

/**
 * 水印的类型
 */
enum class WaterMarkType {
    BABY_GROWTH_RECORD_TYPE
}
