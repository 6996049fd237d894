/*
 * Supplies ViewPager2 with one LastNameAvatarListFragment per category, created lazily when a page
 * is first needed. The page count and each position come directly from the list passed in.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.list

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

/**
 * 百家姓头像分类分组适配器
 */
class LastNameAvatarListAdapter(
    activity: FragmentActivity,
    private val tabList: List<CategoryBean>
) : FragmentStateAdapter(activity) {

    override fun createFragment(position: Int): Fragment {
        // The position must lie within tabList; the page count from getItemCount keeps it there.
        val category = tabList[position]
        return LastNameAvatarListFragment.newInstance(
            category.categoryCode ?: "",
            category.categoryName ?: ""
        )
    }

    override fun getItemCount(): Int = tabList.size
}
