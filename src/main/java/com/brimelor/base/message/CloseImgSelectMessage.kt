package com.brimelor.base.message

import androidx.annotation.Keep

/**
 * 关闭自选图页面的消息
 */
@Keep
class CloseImgSelectMessage
