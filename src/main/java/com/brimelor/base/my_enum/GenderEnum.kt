package com.brimelor.base.my_enum

enum class GenderEnum(val code: Int) {
    UNKNOWN(0),
    BOY(1),
    GIRL(2)
}
