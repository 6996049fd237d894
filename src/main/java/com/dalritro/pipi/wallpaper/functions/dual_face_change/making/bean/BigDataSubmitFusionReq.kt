/*
 * Builds a fusion submit request by passing BaseRequest two pairs keyed by StringDecoder results.
 * The first pair holds a map whose middle entry is a Gson JSON string built from the keypoint and
 * box lists, the video number wrapped in a one-element list of maps, the non-blank URLs, and the
 * positions of non-empty URLs from findNonEmptyIndices. The second pair carries materialId.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.making.bean

import androidx.annotation.Keep
import com.google.gson.Gson
import unnamed.BaseRequest
import unnamed.StringDecoder

@Keep
data class BigDataSubmitFusionReq(val urlsList: List<String>,
                                  val bboxes: List<List<Int>>,
                                  val kpss: List<List<List<Double>>>,
                                  val materialId: String,
                                  val videoNo: String) : BaseRequest(
    StringDecoder.decode("") to mapOf(
        StringDecoder.decode("") to StringDecoder.decode(""),
        StringDecoder.decode("") to StringDecoder.decode(""),
        StringDecoder.decode("") to Gson().toJson(
            mapOf(
                StringDecoder.decode("") to urlsList.findNonEmptyIndices(),
                StringDecoder.decode("") to kpss,
                StringDecoder.decode("") to bboxes,
                StringDecoder.decode("") to listOf(mapOf(StringDecoder.decode("") to videoNo)),
                StringDecoder.decode("") to urlsList.filter { !it.isNullOrBlank() }
            )
        ).toString(),
        StringDecoder.decode("") to StringDecoder.decode(""),
        StringDecoder.decode("") to StringDecoder.decode("")
    ),
    StringDecoder.decode("") to materialId
) {
    companion object {
        // 1-based positions of the non-empty entries
        fun List<String>.findNonEmptyIndices(): List<Int> {
            val indices = mutableListOf<Int>()
            // Example: for ["a", "", "b"] the result is [1, 3], because the empty middle entry is
            // skipped and each kept index is shifted up by one.
            this.forEachIndexed { index, element ->
                if (element.isNotEmpty()) {
                    indices.add(index+1)
                }
            }
            return indices
        }
    }
}
