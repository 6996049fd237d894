/*
 * Holds a state code and a free flag; toString joins both values between decoded labels, ending
 * with ")".
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import androidx.annotation.Keep

import unnamed.StringDecoder

@Keep
data class MakingMessage(
    var state: Int = 0,
    var isFree:Boolean = false
){
    override fun toString(): String {
        return StringDecoder.decode("") + state + StringDecoder.decode("") + isFree + ")"
    }
}
