/*
 * Enumerates fifteen feature scenes, each exposing its own constant name through des.
 */
package com.brimelor.wallpaper.base.enum_class

/**
 * 功能场景
 */
enum class FunctionScene {
    UNKNOWN,
    VIDEO_FACE_CHANGE,
    VIDEO_FACE_CHANGE_FIRST_MAKE,
    IMG_FACE_CHANGE,
    DUAL_FACE_IMG,
    HAIR_CHANGE,
    PORTRAIT_DRIVER,
    IMG_TO_VIDEO,
    IMG_STICKER,
    MIX_VIDEO_IMG,
    AGE_CHANGE_YOUNG,
    AGE_CHANGE_OLD,
    LAST_NAME_AVATAR,
    SUBJECT_LIST,
    VIP_MAKE_FREE_TRIAL;

    /**
     * des is the constant's name unchanged, so HAIR_CHANGE.des is "HAIR_CHANGE".
     */
    val des: String
        get() = name
}
