/*
 * Holds request paths and parameter names as strings produced by StringDecoder.decode. Each nested
 * object computes all of its values once, the first time any of its members is used. Img2VideoApi
 * and Param are initialized independently.
 */
package unnamed

/**
 * 接口路径与参数名
 */
object Api {

    /** 图生视频接口 */
    object Img2VideoApi {
        val getUserTimes = StringDecoder.decode("")
        val submit = StringDecoder.decode("")
        val submitSample = StringDecoder.decode("")
        val getAll = StringDecoder.decode("")
        val getMake = StringDecoder.decode("")
        val queryMaterialNameById = StringDecoder.decode("")
    }

    object Param {
        val ID = StringDecoder.decode("")
        val ID2 = StringDecoder.decode("")
        val IS_VIP = StringDecoder.decode("")
        val MAKE_FREE = StringDecoder.decode("")
        val VIP_PRODUCT_MAKE_EACH = StringDecoder.decode("")
        val VIP_PRODUCT_MAKE_TOTAL = StringDecoder.decode("")
        val MATERIAL_ID = StringDecoder.decode("")
        val MATERIAL_TYPE = StringDecoder.decode("")
    }
}
