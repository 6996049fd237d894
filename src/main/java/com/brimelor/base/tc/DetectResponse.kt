/*
 * Builds a face detection result: fromDetections converts each detection's corner coordinates into
 * a FaceInfo box that keeps its keypoints, then records the image width and a trimmed URL.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep
import com.brimelor.base.bigdata.BigDataCheckPhotoResult
import unnamed.StringDecoder

@Keep
class DetectResponse {
    // 人脸数据
    var FaceInfos: List<FaceInfo>? = null
    var selectFaceInfo: FaceInfo? = null

    var ImageWidth: Int = 0
    var ImageHeight: Int = 0

    var bigDataOssUrl: String = ""

    companion object {
        fun fromDetections(
            imageWidth: Int,
            detections: List<BigDataCheckPhotoResult.Detection>,
            bigDataOssUrl: String
        ): DetectResponse {
            val faceSizeResponses = mutableListOf<FaceInfo>()
            detections.forEach {
                val location = it.location
                // Entries with fewer than four location values are dropped, so FaceInfos may be
                // shorter than detections.
                if (location.size < 4) {
                    return@forEach
                }
                val x = location[0].toInt()
                val y = location[1].toInt()
                // Size is the corner difference, so [10, 20, 110, 170] gives width 100 and height
                // 150; toInt truncates fractions.
                val width = (location[2] - location[0]).toInt()
                val height = (location[3] - location[1]).toInt()

                faceSizeResponses.add(
                    FaceInfo(x, y, width, height, it.keypoints)
                )
            }

            val detectResponse = DetectResponse()
            detectResponse.FaceInfos = faceSizeResponses
            detectResponse.ImageWidth = imageWidth
            // removePrefix leaves the URL unchanged if the prefix is absent.
            detectResponse.bigDataOssUrl = bigDataOssUrl.removePrefix(StringDecoder.decode(""))
            return detectResponse
        }
    }
}
