/*
 * Groups a job's status text and code with optional video details, null by default.
 */
package com.dalritro.pipi.wallpaper.core

import androidx.annotation.Keep

@Keep
class FaceTaskResultBean {
    var jobStatus            = ""
    var jobStatusCode        = 0
    var videoInfo: FaceTaskVideoInfo? = null
}
