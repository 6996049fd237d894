/*
 * Holds two API paths, each read through StringDecoder on every call.
 */
package unnamed

/**
 * 接口路径
 */
object PathConfig {
    object Urls {
        /** 视频换脸作品列表 */
        fun defaultUrl(): String = StringDecoder.decode("")

        /** 图片换脸作品列表 */
        fun faceChangeUrl(): String = StringDecoder.decode("")
    }
}
