/*
 * Being sealed, the result has only these two cases, so a `when` over it can be exhaustive without
 * an else branch.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.exec

import androidx.annotation.Keep
import unnamed.StringDecoder

/**
 * 换发型保存结果：成功时带结果地址，失败时带失败信息
 */
@Keep
sealed class HairChangeSaveResult {
    data class Success(val resultUrl:String):HairChangeSaveResult(){
        override fun toString(): String {
            // This replaces the data-class default text with the decoded prefix, the URL and a
            // closing parenthesis.
            return StringDecoder.decode("") +
                    resultUrl +
                    ")"
        }
    }
    data class Failure(val failMsg:String):HairChangeSaveResult(){
        override fun toString(): String {
            // Same layout as Success, with the failure message in place of the URL.
            return StringDecoder.decode("") +
                    failMsg +
                    ")"
        }
    }
}
