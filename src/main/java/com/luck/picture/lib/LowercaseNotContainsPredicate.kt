/*
 * Returns true only for a non-empty string whose lowercase form, in the default locale, lacks the
 * decoded text; null or empty input returns false.
 */
package com.luck.picture.lib

import android.text.TextUtils
import unnamed.StringDecoder
import unnamed.StringPredicate
import unnamed.containsText
import java.util.Locale

object LowercaseNotContainsPredicate : StringPredicate {
    override fun apply(input: String?): Boolean {
        if (TextUtils.isEmpty(input)) return false
        val lowerCase = input!!.lowercase(Locale.getDefault())
        return !lowerCase.containsText(StringDecoder.decode(""))
    }
}
