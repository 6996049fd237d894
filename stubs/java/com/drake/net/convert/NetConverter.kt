// Stand-in for drake Net (com.drake.net), see NetConfig.kt.
package com.drake.net.convert

import com.drake.net.exception.ConvertException
import com.drake.net.request.downloadTo
import java.io.File
import java.lang.reflect.Type
import okhttp3.Response
import okio.ByteString

/** Turns a response into the type the request asked for. */
interface NetConverter {

    @Throws(Throwable::class)
    fun <R> onConvert(succeed: Type, response: Response): R?

    /** Handles String, ByteString, ByteArray, Response and File (download); other types throw ConvertException. */
    companion object DEFAULT : NetConverter {
        @Suppress("UNCHECKED_CAST")
        override fun <R> onConvert(succeed: Type, response: Response): R? {
            return when {
                succeed === Response::class.java -> response as R
                response.isSuccessful.not() -> throw ConvertException(response, "HTTP " + response.code)
                succeed === String::class.java -> response.body?.string() as R
                succeed === ByteString::class.java -> response.body?.byteString() as R
                succeed === ByteArray::class.java -> response.body?.bytes() as R
                succeed === File::class.java -> response.downloadTo() as R
                else -> throw ConvertException(
                    response,
                    "An exception occurred while converting the NetConverter.DEFAULT"
                )
            }
        }
    }
}
