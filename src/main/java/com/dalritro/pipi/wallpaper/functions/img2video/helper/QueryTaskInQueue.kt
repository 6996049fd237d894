/*
 * Sends one POST with two fixed parameters and returns the reply parsed as a list of I2VWorkItem.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VWorkItem
import kotlinx.coroutines.coroutineScope
import unnamed.Param
import unnamed.Params
import unnamed.cu2

suspend fun queryTaskInQueue(): List<I2VWorkItem> {
    // coroutineScope supplies the scope that Post runs in and waits for it, and any request error
    // is rethrown to the caller.
    val result = coroutineScope {
        Post<List<I2VWorkItem>>(cu2.曓嚫曓嚫曓("")) {
            body = Params(
                Param(cu2.曓嚫曓嚫曓(""), cu2.曓嚫曓嚫曓("")),
                Param(cu2.曓嚫曓嚫曓(""), 0)
            )
        }.await()
    }
    return result
}
