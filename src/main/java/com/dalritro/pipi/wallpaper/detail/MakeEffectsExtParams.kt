/*
 * Carries the data for an effects-making event: the chosen item, several string fields that
 * default to empty, and a scene that defaults to UNKNOWN. The is-flags test the item's runtime
 * type.
 */
package com.dalritro.pipi.wallpaper.detail

import com.brimelor.wallpaper.base.EventHelper
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.functions.age_change.AgeChangeBean
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.MaterialItem

class MakeEffectsExtParams : EventHelper() {
    var bean: MaterialItem? = null
    var objectId: String = ""
    var activityEnter: String = ""
    var eventType: String = ""
    var algExpName: String = ""
    var objectState: String = ""
    var scene: FunctionScene = FunctionScene.UNKNOWN
    var nicePayType: String = ""

    val isAgeChange get() = bean is AgeChangeBean

    val isStyleDesign get() = bean is HairChangeBean

    val isVideoChange get() = bean is MaterialBean

    /**
     * If bean is null, or execVipFeatures is anything other than 1 or 0, both unlock checks return
     * false.
     */
    fun vipUnlock() = bean?.execVipFeatures == 1

    fun adUnlock() = bean?.execVipFeatures == 0
}
