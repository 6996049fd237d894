package com.dalritro.pipi.wallpaper.functions.img2video.helper

import unnamed.runInScope

/**
 * 协程失败埋点
 */
private suspend fun trackFailedCoroutine(
    materialId: Int?, failMsg: String?
) = runInScope { trackFailedInner(materialId, failMsg) }
