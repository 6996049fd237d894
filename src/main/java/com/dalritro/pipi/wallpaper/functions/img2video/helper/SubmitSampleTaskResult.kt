/*
 * Returns a body block for submitSampleTaskPost that sets the request body to two params: the
 * combined id and the item's id.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import unnamed.Param
import unnamed.ParamBody
import unnamed.RequestBuilder
import unnamed.StringDecoder

fun submitSampleTaskResult(
    combinedId: String,
    item: I2VListItem,
): RequestBuilder.() -> Unit = {
    body = ParamBody(
        Param(StringDecoder.decode(""), combinedId),
        Param(StringDecoder.decode(""), item.id)
    )
}
