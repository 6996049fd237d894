package com.brimelor.base.bean

/**
 * 业务类型
 */
enum class BeanType(val code: Int) {
    NONE(0)
}
