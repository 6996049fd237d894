package com.dalritro.pipi.wallpaper.functions.img2video.helper

import unnamed.runInScope

/**
 * 协程成功埋点
 */
private suspend fun trackSuccessCoroutine(
    materialId: Int?
) = runInScope { trackSuccessInner(materialId) }
