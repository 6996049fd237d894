/*
 * Fetches the user's creation quota and stores it on I2VHelper, with totalNum becoming makeLimit
 * and remainNum becoming freeTimes.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VUserMakeTimesResp
import kotlinx.coroutines.CoroutineScope
import unnamed.Logger2
import unnamed.ResponseConverter
import unnamed.StringDecoder

//查询剩余制作次数
internal suspend fun CoroutineScope.queryUserMakeTimes(){
    // If this request throws, neither field below is updated.
    val resp = Post<I2VUserMakeTimesResp>(StringDecoder.decode("")) {
        converter = ResponseConverter()
    }.await()
    I2VHelper.makeLimit = resp.totalNum
    I2VHelper.freeTimes = resp.remainNum
    Logger2.info(StringDecoder.decode(""), StringDecoder.decode("") + I2VHelper.freeTimes + StringDecoder.decode("") + I2VHelper.makeLimit)
}
