/*
 * Holds the head's Pitch, Yaw and Roll as three plain integers.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep

@Keep
data class HeadPose(
    val Pitch: Int, 
    val Yaw: Int, 
    val Roll: Int
)
