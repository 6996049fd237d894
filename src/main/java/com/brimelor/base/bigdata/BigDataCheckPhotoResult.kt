/*
 * Turns a JSON response string into a result that holds an ok flag, a list of reasons and a list
 * of detections. Each detection pairs the location array and the keypoint array found at the same
 * index. Missing fields fall back to false or to empty lists. An exception thrown while parsing
 * gives a failed result with one decoded reason instead of propagating.
 */
package com.brimelor.base.bigdata

import androidx.annotation.Keep
import org.json.JSONObject
import unnamed.StringDecoder
import kotlin.math.min

@Keep
data class BigDataCheckPhotoResult(
    val isOk: Boolean,
    val reason: List<String>,
    val detections: List<Detection>
) {

    @Keep
    data class Detection(
        val location: List<Double>,
        val keypoints: List<List<Double>>,
    )

    companion object {
        fun parse(s: String): BigDataCheckPhotoResult {
            // A missing or wrongly typed field does not throw, because only opt accessors are
            // used. Text that JSONObject cannot parse does throw and is caught below.
            return try {
                val jsonObject = JSONObject(s)
                BigDataCheckPhotoResult(
                    isOk = jsonObject.optBoolean(StringDecoder.decode(""), false),
                    reason = jsonObject.optJSONArray(StringDecoder.decode(""))?.let { jsonArray ->
                        (0 until jsonArray.length()).map { jsonArray.optString(it) }
                    } ?: listOf(),
                    detections = mutableListOf<Detection>().apply {
                        val locationArray = jsonObject.optJSONArray(StringDecoder.decode(""))
                        val keypointArray = jsonObject.optJSONArray(StringDecoder.decode(""))
                        // Detections are built only when both arrays are present. Their count is
                        // the shorter length, so 3 locations and 2 keypoint sets give 2 detections
                        // and the extra location is dropped.
                        if (locationArray != null && keypointArray != null) {
                            (0 until min(locationArray.length(), keypointArray.length())).forEach { index ->
                                add(
                                    Detection(
                                        location = locationArray.optJSONArray(index)?.let { locationJsonArray ->
                                            (0 until locationJsonArray.length()).map {
                                                // optDouble yields NaN for a non-numeric entry, so a
                                                // location may hold NaN values instead of failing.
                                                locationJsonArray.optDouble(it)
                                            }
                                        } ?: listOf(),
                                        keypoints = keypointArray.optJSONArray(index)?.let { keypointJsonArray ->
                                            (0 until keypointJsonArray.length()).map {
                                                // Each keypoint keeps only its first two numbers, so
                                                // [10.5, 20.0, 0.9] becomes [10.5, 20.0]. A
                                                // one-element array gives NaN for the second slot,
                                                // and a non-array entry becomes an empty list.
                                                keypointJsonArray.optJSONArray(it)?.let { jsonArray ->
                                                    listOf(
                                                        jsonArray.optDouble(0),
                                                        jsonArray.optDouble(1)
                                                    )
                                                } ?: listOf()
                                            }
                                        } ?: listOf()
                                    )
                                )
                            }
                        }
                    }
                )
            } catch (e: Exception) {
                // Parse failures return an object with isOk false and no detections, so callers
                // never see an exception.
                BigDataCheckPhotoResult(
                    isOk = false,
                    reason = listOf(StringDecoder.decode("")),
                    detections = listOf()
                )
            }
        }
    }
}
