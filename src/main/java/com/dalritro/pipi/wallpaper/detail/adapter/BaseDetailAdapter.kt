package com.dalritro.pipi.wallpaper.detail.adapter

import androidx.appcompat.app.AppCompatActivity
import com.brimelor.wallpaper.base.play_list.BasePlayListAdapter
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

/**
 * 详情页 Adapter 基类，持有所在的 Activity
 */
abstract class BaseDetailAdapter(
    val activity: AppCompatActivity,
    layoutResId: Int
) : BasePlayListAdapter<MaterialBean>(layoutResId)
