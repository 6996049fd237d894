/*
 * Enumerates two business scenes: COMMON and FIRST_MAKE_GUIDE.
 */
package com.brimelor.wallpaper.base.enum_class

/**
 * 业务场景
 */
enum class BusinessScene {
    COMMON,
    FIRST_MAKE_GUIDE
}
