/*
 * Inner reply body, nested in TCDetectFaceAttributesResponse; every field except RequestId is
 * nullable, so each needs a null check.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep

@Keep
data class TCDetectFaceAttributesChildResponse(
    val ImageWidth: Int?,
    val ImageHeight: Int?,
    val FaceDetailInfos: List<FaceDetailInfo>?,
    val FaceModelVersion: String?,
    val RequestId: String,
    val Error: TCVisualError?
)
