package com.dalritro.pipi.wallpaper.functions.dual_face_change.detail

import androidx.lifecycle.ViewModel

/**
 * 双人换脸详情页（数据由页面直接从 Intent 读取）
 */
class DualFaceDetailVM : ViewModel()
