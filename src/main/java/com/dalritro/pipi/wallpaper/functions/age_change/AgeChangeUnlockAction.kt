/*
 * Callback that marks an age-change item as unlocked and then asks the screen to update the count
 * for that item's list position.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

class AgeChangeUnlockAction(
    private val ageChangeBean: AgeChangeBean,
    private val act: AgeChangeExecAct,
    private val position: Int
) :
    Function0<Unit> {
    override fun invoke() {
        ageChangeBean.isUnlock = true
        act.insertCount(position)
    }
}
