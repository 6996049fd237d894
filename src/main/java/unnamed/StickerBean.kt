package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.Keep

/**
 * 本地贴纸
 */
@Keep
class StickerBean(@DrawableRes val imageRes: Int)
