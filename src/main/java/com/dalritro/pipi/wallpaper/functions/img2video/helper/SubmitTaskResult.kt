/*
 * Returns a body block for submitTaskPost with four params: the item's id, the user image URL, a
 * fixed decoded value and the item's prompt. Applying it replaces any body set earlier.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import unnamed.Param
import unnamed.ParamBody
import unnamed.RequestBuilder
import unnamed.StringDecoder

fun submitTaskResult(
    item: I2VListItem,
    userImgUrl: String,
): RequestBuilder.() -> Unit = {
    body = ParamBody(
        Param(StringDecoder.decode(""), item.id),
        Param(StringDecoder.decode(""), userImgUrl),
        Param(StringDecoder.decode(""), StringDecoder.decode("")),
        Param(StringDecoder.decode(""), item.prompt)
    )
}
