package com.dalritro.pipi.wallpaper.functions.dual_face_change.making.bean

import androidx.annotation.Keep
import com.google.gson.Gson
import unnamed.BaseRequest
import unnamed.TextUtils
import unnamed.cu2

@Keep
data class BigDataSubmitFusionReq(val urlsList: List<String>,
                                  val bboxes: List<List<Int>>,
                                  val kpss: List<List<List<Double>>>,
                                  val materialId: String,
                                  val videoNo: String) : BaseRequest(
    cu2.曓嚫曓嚫曓("") to mapOf(
        cu2.曓嚫曓嚫曓("") to cu2.曓嚫曓嚫曓(""),
        cu2.曓嚫曓嚫曓("") to cu2.曓嚫曓嚫曓(""),
        cu2.曓嚫曓嚫曓("") to Gson().toJson(
            mapOf(
                cu2.曓嚫曓嚫曓("") to urlsList.findNonEmptyIndices(),
                cu2.曓嚫曓嚫曓("") to kpss,
                cu2.曓嚫曓嚫曓("") to bboxes,
                cu2.曓嚫曓嚫曓("") to listOf(mapOf(cu2.曓嚫曓嚫曓("") to videoNo)),
                cu2.曓嚫曓嚫曓("") to urlsList.filter { TextUtils.isValid(it) }
            )
        ).toString(),
        cu2.曓嚫曓嚫曓("") to cu2.曓嚫曓嚫曓(""),
        cu2.曓嚫曓嚫曓("") to cu2.曓嚫曓嚫曓("")
    ),
    cu2.曓嚫曓嚫曓("") to materialId
) {
    companion object {
        // 1-based positions of the non-empty entries
        fun List<String>.findNonEmptyIndices(): List<Int> {
            val indices = mutableListOf<Int>()
            this.forEachIndexed { index, element ->
                if (element.isNotEmpty()) {
                    indices.add(index+1)
                }
            }
            return indices
        }
    }
}
