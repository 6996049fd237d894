/*
 * Holds one hair-change result's identifiers, result URL and name as mutable fields that default
 * to empty strings. equals and hashCode cover all five fields, and toString joins them behind
 * decoded labels. @Keep stops code shrinkers from removing or renaming the class.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
data class HairResultBean(
    var activityId: String = "",
    var materialId: String = "",
    var resultUrl: String = "",
    var videoNo: String = "",
    var name: String = "",
) {
    /**
     * Because the fields are var, changing one after the object is placed in a HashSet or HashMap
     * changes its equality and hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HairResultBean) return false
        if (activityId != other.activityId) return false
        if (materialId != other.materialId) return false
        if (resultUrl != other.resultUrl) return false
        if (videoNo != other.videoNo) return false
        if (name != other.name) return false
        return true
    }

    override fun hashCode(): Int {
        // Each earlier field's hash is multiplied by 31 once more per later field, so swapping
        // values between two fields generally changes the result.
        var result = activityId.hashCode()
        result = 31 * result + materialId.hashCode()
        result = 31 * result + resultUrl.hashCode()
        result = 31 * result + videoNo.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        // A decoded label goes before each field value, and the text ends with a closing
        // parenthesis.
        return StringDecoder.decode("") +
                activityId +
                StringDecoder.decode("") + materialId +
                StringDecoder.decode("") + resultUrl +
                StringDecoder.decode("") + videoNo +
                StringDecoder.decode("") + name +
                ")"
    }

}
