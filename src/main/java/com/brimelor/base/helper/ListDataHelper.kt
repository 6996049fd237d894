package com.brimelor.base.helper

import unnamed.ExecFeature
import unnamed.UserSession

/**
 * 列表数据插入广告位：第 FixedAdPos 个素材后插入一个固定广告，之后每 N21AdPos 个素材插入一个广告
 */
class ListDataHelper {

    enum class ListAdType { NULL, FIXED_AD, N21_AD }

    // 已插入列表的素材数（跨分页累计）
    private var itemCount = 0

    fun reset() {
        itemCount = 0
    }

    fun insertAdItems(
        list: MutableList<ExecFeature>,
        creator: (ListAdType) -> ExecFeature
    ): MutableList<ExecFeature> {
        if (UserSession.isVip()) return list
        val fixedPos = FixedAdPos()
        val n21Pos = N21AdPos()
        val result = ArrayList<ExecFeature>(list.size + 4)
        for (item in list) {
            result.add(item)
            itemCount++
            if (fixedPos > 0 && itemCount == fixedPos) {
                result.add(creator(ListAdType.FIXED_AD))
            } else if (n21Pos > 0 && itemCount > fixedPos && (itemCount - fixedPos) % n21Pos == 0) {
                result.add(creator(ListAdType.N21_AD))
            }
        }
        return result
    }
}
