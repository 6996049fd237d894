/*
 * Outer wrapper whose single Response field holds the inner reply object.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep

@Keep
data class TCDetectFaceAttributesResponse(val Response: TCDetectFaceAttributesChildResponse)
