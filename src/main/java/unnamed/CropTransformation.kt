package unnamed

import com.bumptech.glide.load.resource.bitmap.CenterCrop

/**
 * 应用对 Glide 居中裁剪 (CenterCrop) 的改名
 */
class CropTransformation : CenterCrop()
