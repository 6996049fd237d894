package com.brimelor.base.bean

/**
 * 素材解锁方式
 */
enum class UnlockType {
    Advertise,
    VIP,
    Free;

    val des: String
        get() = name
}
