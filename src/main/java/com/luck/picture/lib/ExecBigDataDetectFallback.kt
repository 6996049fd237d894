/*
 * Always answers with an ErrorResult and runs no detection.
 */
package com.luck.picture.lib

import unnamed.StringDecoder

suspend fun execBigDataDetectFallback(): DualFaceMediaExecHelper.CheckResult {
    return DualFaceMediaExecHelper.CheckResult.ErrorResult(StringDecoder.decode(""))
}
