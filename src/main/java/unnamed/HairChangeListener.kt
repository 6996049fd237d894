/*
 * Callbacks from hair-change making: state messages, a shown result, a locked result, and save
 * success or a MediaSaveError failure.
 */
package unnamed

import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeBean
import com.dalritro.pipi.wallpaper.functions.hair_change.MakingMessage

/**
 * 换发型制作页的回调：制作状态、结果、未解锁、保存结果
 */
interface HairChangeListener {
    fun onMakingStateChanged(message: MakingMessage)

    fun showResult(bean: HairChangeBean)

    fun showLocked(bean: HairChangeBean)

    fun onSaveSuccess(bean: HairChangeBean)

    fun onSaveFailed(bean: HairChangeBean, e: MediaSaveError)
}
