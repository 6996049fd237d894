/*
 * Maps three features to server task type codes, each read through StringDecoder on every call.
 */
package unnamed

/**
 * 制作任务常量
 */
object TaskConstants {

    /**
     * 功能 -> 服务端任务类型(modelCode)
     */
    object TaskTypeMapper {
        fun videoFaceChange(): String = StringDecoder.decode("")

        fun imgFaceChange(): String = StringDecoder.decode("")

        fun portraitDriver(): String = StringDecoder.decode("")
    }
}
