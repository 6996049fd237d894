/*
 * Data bean holding only an item type, which it supplies as its ExecFeature itemType.
 */
package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep
import unnamed.ExecFeature
import unnamed.StringDecoder

@Keep
data class EmptyMultiItemBean(
	override val itemType: Int
) : ExecFeature {

	override fun toString(): String {
		return StringDecoder.decode("") + itemType + ")"
	}
}
