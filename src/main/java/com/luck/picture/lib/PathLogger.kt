/*
 * Logs the incoming info behind a decoded prefix, then returns the constructor path regardless of
 * input.
 */
package com.luck.picture.lib

import com.brimelor.wallpaper.base.constants.Tag
import unnamed.StringDecoder
import unnamed.StringTransform

class PathLogger(private val path: String) : StringTransform {
    override fun log(info: String): String {
        Tag.infoTag(Tag.DEFAULT, StringDecoder.decode("") + info)
        return path
    }
}
