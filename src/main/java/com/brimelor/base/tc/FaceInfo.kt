/*
 * Integer face box and its keypoints, each keypoint a list of doubles.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep

@Keep
data class FaceInfo(
    var X: Int = 0,
    var Y: Int = 0,
    var Width: Int = 0,
    var Height: Int = 0,
    var keyPoints: List<List<Double>> = emptyList()
)
