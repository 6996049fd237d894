/*
 * Drives the hair-change screen's level switching and, for users in the A/B test group, a
 * collapsible haircut picker. setupTestGroupViews has to run before showSelector, because it
 * installs the list adapter that showSelector later hands models to. Outside the test group it
 * removes the list and close button instead. Selection state lives in testGroupHolder and rows
 * read it when bound, so every selection change is followed by refreshing the affected rows.
 * applyLevel swaps backgrounds and avatars for levels 1 to 3, and startPulseAnimation loops a
 * scale on scaleGroup until the activity is destroyed.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.exec

import android.animation.ValueAnimator
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.brimelor.base.ab.ABType
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ActivityHairChangeExecBinding
import com.dalritro.pipi.wallpaper.databinding.ItemActivityHairChangeExecHaircutListBinding
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.AbTestManager
import unnamed.DensityUtils
import unnamed.ImageLoader
import unnamed.SelectedBorderDrawable
import unnamed.StringDecoder

class ChangeHairViewHelper(
    val activity: FragmentActivity,
    val binding: ActivityHairChangeExecBinding,
    val testGroupHolder: HairChangeExecTestGroupHolder
) {
    /**
     * 当前级别
     */
    var level = 1

    /**
     * Invoked only at the end of hideSelector, on every call.
     */
    var callback: (() -> Unit)? = null


    /**
     * 发型列表是否展开
     */
    var isExpanded = false

    fun isListShown(): Boolean = isExpanded

    /**
     * Not cached. Each call asks AbTestManager again, so every guard below follows the current
     * experiment state.
     */
    private fun isInTestGroup(): Boolean = AbTestManager.isEnabled(ABType.HAIR_CHANGE_TEST, 1)

    fun setupTestGroupViews() {
        if (!isInTestGroup()) {
            // Removing these views from testRoot leaves the non-test layout without the picker.
            // showSelector and hideSelector return early outside the group, so they never touch
            // the removed views.
            binding.testRoot.removeView(binding.haircutList)
            binding.testRoot.removeView(binding.closeButton)
            return
        }

        // In the test group the three level icons stay hidden. applyLevel also skips setting their
        // backgrounds in that case.
        binding.levelOneIcon.visibility = View.GONE
        binding.levelTwoIcon.visibility = View.GONE
        binding.levelThreeIcon.visibility = View.GONE
        binding.closeButton.setOnClickListener { hideSelector() }

        binding.haircutList.linear()
            .divider { setDivider(DensityUtils.toPx(8, binding.levelBackground.context)) }
            .setup {
                addType<MaterialBean>(R.layout.item_activity_hair_change_exec_haircut_list)

                // The old index has to be read before setSelected replaces selectedMaterial. Both
                // rows are then refreshed so the previous border clears and the new one appears.
                // If the old selection is not in the list (indexOf returns -1), only the tapped
                // row is refreshed. Tapping the already selected row refreshes that same row
                // twice.
                onClick(R.id.iv_haircut) {
                    val material = getModel<MaterialBean>()
                    val oldIndex = models?.indexOf(testGroupHolder.selectedMaterial) ?: -1
                    testGroupHolder.setSelected(material, notifyCounter = true)
                    if (oldIndex != -1) {
                        notifyItemChanged(oldIndex)
                    }
                    notifyItemChanged(layoutPosition)
                }

                onBind {
                    val itemBinding = ItemActivityHairChangeExecHaircutListBinding.bind(itemView)
                    val material = getModel<MaterialBean>()
                    // Selection is matched by materialId, not by object identity. If the selected
                    // material is not in this level's list, no row is highlighted.
                    val isSelected = testGroupHolder.selectedMaterial?.materialId == material.materialId
                    ImageLoader.loadRoundedImage(
                        itemBinding.haircutImage,
                        material.thumbUrl.orEmpty(),
                        DensityUtils.toPx(12, context)
                    )

                    // Both the icon and the foreground are set on every bind, with null clearing
                    // the border. This keeps recycled rows from showing a stale selection.
                    itemBinding.selectedIcon.isVisible = isSelected
                    itemBinding.haircutImage.foreground =
                        if (isSelected) SelectedBorderDrawable(
                            context,
                            testGroupHolder.level
                        ) else null
                }
            }
    }

    /**
     * 展示 haircutList 并加载对应发型
     */
    fun showSelector() {
        if (!isInTestGroup()) return
        // The guard makes repeated calls no-ops while the list is open. Without it, models would
        // be reassigned and the selection logic would rerun.
        if (isExpanded) return
        isExpanded = true
        binding.collapsedHint.isVisible = false
        binding.expandedHint.isVisible = false
        binding.haircutList.isVisible = true
        binding.testTitle.isVisible = true
        binding.testTip.isVisible = true
        binding.counterText.text = StringDecoder.decode("")
        binding.closeButton.isVisible = true

        val models = testGroupHolder.materialsForLevel(testGroupHolder.level)
        // If nothing is selected, the first material becomes the default selection. When the list
        // is empty and nothing is selected, selection stays null. Otherwise the current selection
        // is re-applied without notifying the counter.
        if (testGroupHolder.selectedMaterial == null && models.isNotEmpty()) {
            testGroupHolder.setSelected(models.first(), notifyCounter = false)
        } else {
            testGroupHolder.selectedMaterial?.let {
                testGroupHolder.setSelected(
                    it,
                    notifyCounter = false
                )
            }
        }

        // Models are assigned after the selection is settled, so the first bind of each row
        // already sees the right selection.
        binding.haircutList.models = models
    }

    /**
     * 隐藏 发型列表
     */
    fun hideSelector() {
        if (!isInTestGroup()) return
        // There is no isExpanded guard here, so hiding an already hidden picker still resets the
        // views and invokes callback.
        isExpanded = false
        binding.haircutList.isVisible = false
        binding.expandedHint.isVisible = true
        binding.collapsedHint.isVisible = true
        binding.counterText.text = StringDecoder.decode("")
        binding.testTitle.isVisible = false
        binding.testTip.isVisible = false
        binding.closeButton.isVisible = false

        callback?.invoke()
    }

    private var pulseAnimator: ValueAnimator? = null

    /**
     * 循环缩放外层
     */
    fun startPulseAnimation() {
        // Cancels any running pulse first, so repeated calls never leave two animators writing to
        // scaleGroup.
        pulseAnimator?.cancel()
        pulseAnimator = ValueAnimator.ofFloat(100f, 105f, 100f).apply {
            addUpdateListener {
                val scaleValue = it.animatedValue as Float
                // Dividing by 100 maps the animated 100→105→100 onto a scale of 1.0→1.05→1.0, one
                // cycle every 1500 ms, repeating forever.
                binding.scaleGroup.scaleX = scaleValue / 100
                binding.scaleGroup.scaleY = scaleValue / 100
            }
            duration = 1500
            repeatCount = ValueAnimator.INFINITE
            start()
        }
        // The animator repeats infinitely, so it is cancelled on ON_DESTROY to stop it updating
        // scaleGroup after the activity ends.
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) pulseAnimator?.cancel()
        })
    }

    /**
     * The chosen avatar is enlarged over 150 ms, while the other two snap back to scale 1 without
     * animation. As a result, only one avatar appears enlarged after each level change.
     */
    private fun scaleViews(showView: View, hide1: View, hide2: View) {
        // 缩放显示的视图
        showView.animate()
            .scaleXBy(1f)
            .scaleYBy(1f)
            .scaleX(1.2f)
            .scaleY(1.2f).apply {
                duration = 150
            }.start()

        // 还原其余视图
        hide1.apply {
            scaleX = 1f
            scaleY = 1f
        }
        hide2.apply {
            scaleX = 1f
            scaleY = 1f
        }
    }

    /**
     * 切换级别
     */
    fun applyLevel(targetLevel: Int) {
        // The hint and badge are hidden on every call, including values outside 1 to 3. For those
        // values no branch matches, and only level changes.
        binding.levelHint.isVisible = false
        binding.levelBadge.isVisible = false
        when (targetLevel) {
            1 -> {
                binding.levelLabel.text = StringDecoder.decode("")
                binding.levelBackground.setBackgroundResource(R.mipmap.bg_change_hair_level_1)
                binding.levelButton.setImageResource(R.mipmap.bt_change_hair_level_1)
                binding.levelBorder.setBackgroundResource(R.mipmap.img_change_hair_border_level_1)
                if (!isInTestGroup()) {
                    binding.levelOneIcon.setBackgroundResource(R.mipmap.icon_change_hair_sel)
                    binding.levelTwoIcon.setBackgroundResource(R.mipmap.icon_change_hair_un_sel)
                    binding.levelThreeIcon.setBackgroundResource(R.mipmap.icon_change_hair_un_sel)
                }
                binding.avatarOne.setImageResource(R.mipmap.tony1_sel)
                binding.avatarTwo.setImageResource(R.mipmap.tony2_un_sel)
                binding.avatarThree.setImageResource(R.mipmap.tony3_un_sel)
                scaleViews(
                    binding.avatarOne,
                    binding.avatarTwo,
                    binding.avatarThree
                )
            }
            2 -> {
                var timestamp = ""
                try {
                    // Keeps the first six characters of the millisecond clock as text; for
                    // example, 1712345678901 gives 171234. If substring throws because the string
                    // is shorter than six characters, the catch falls back to decoded text
                    // instead.
                    timestamp = "${System.currentTimeMillis()}".substring(0, 6)
                } catch (ex: java.lang.Exception) {
                    timestamp = StringDecoder.decode("")
                }
                binding.levelLabel.text = timestamp + StringDecoder.decode("")
                binding.levelBackground.setBackgroundResource(R.mipmap.bg_change_hair_level_2)
                binding.levelButton.setImageResource(R.mipmap.bt_change_hair_level_2)
                binding.levelBorder.setBackgroundResource(R.mipmap.img_change_hair_border_level_2)
                if (!isInTestGroup()) {
                    binding.levelTwoIcon.setBackgroundResource(R.mipmap.icon_change_hair_sel)
                    binding.levelOneIcon.setBackgroundResource(R.mipmap.icon_change_hair_un_sel)
                    binding.levelThreeIcon.setBackgroundResource(R.mipmap.icon_change_hair_un_sel)
                }
                binding.avatarOne.setImageResource(R.mipmap.tony1_un_sel)
                binding.avatarTwo.setImageResource(R.mipmap.tony2_sel)
                binding.avatarThree.setImageResource(R.mipmap.tony3_un_sel)
                scaleViews(
                    binding.avatarTwo,
                    binding.avatarOne,
                    binding.avatarThree
                )
            }
            3 -> {
                binding.levelLabel.text = StringDecoder.decode("")
                binding.levelBackground.setBackgroundResource(R.mipmap.bg_change_hair_level_3)
                binding.levelButton.setImageResource(R.mipmap.bt_change_hair_level_3)
                binding.levelBorder.setBackgroundResource(R.mipmap.img_change_hair_border_level_3)
                if (!isInTestGroup()) {
                    binding.levelThreeIcon.setBackgroundResource(R.mipmap.icon_change_hair_sel)
                    binding.levelOneIcon.setBackgroundResource(R.mipmap.icon_change_hair_un_sel)
                    binding.levelTwoIcon.setBackgroundResource(R.mipmap.icon_change_hair_un_sel)
                }
                binding.avatarOne.setImageResource(R.mipmap.tony1_un_sel)
                binding.avatarTwo.setImageResource(R.mipmap.tony2_un_sel)
                binding.avatarThree.setImageResource(R.mipmap.tony3_sel)
                scaleViews(
                    binding.avatarThree,
                    binding.avatarOne,
                    binding.avatarTwo
                )
            }
        }
        // Set after the views are updated, so callers reading level see the level just applied.
        level = targetLevel
    }
}
