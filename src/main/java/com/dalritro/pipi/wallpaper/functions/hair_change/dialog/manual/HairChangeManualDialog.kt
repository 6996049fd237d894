/*
 * A full-screen popup lets the user page through haircut materials loaded from the server in a
 * two-column grid, pick one and confirm it. The page controller calls fetchList for each page it
 * needs. The first page is loaded when the popup is created, and its first item is preselected.
 * The previous and next buttons cancel any page load still running, start a new one, then set both
 * buttons' visibility. The chosen item lives in selectedBean, which onBind checks to draw the
 * highlight. Each user action reports a stats event tagged with gender and category id.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog.manual

import android.content.Context
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.drake.net.Post
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogHairChangeManualBinding
import com.dalritro.pipi.wallpaper.databinding.ItemDialogHairChangeManualListHaircutBinding
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.AppInfo
import unnamed.DimenUtils
import unnamed.FormParams
import unnamed.HighlightDrawable
import unnamed.ImageUtils
import unnamed.ResponseConverter
import unnamed.StatsReporter
import unnamed.StringDecoder
import unnamed.VipDialogBuilder

/**
 * 换发 / 选择发型弹层
 */
class HairChangeManualDialog(
	context: Context,
	private val gender: GenderEnum,
	private val categoryId: Int,
	private val listener: Listener
) : BaseFullScreenPopupView(context) {

	companion object {
		/**
		 * The same value goes to the page controller and to the request's page-size field, so 18
		 * items fill 9 grid rows of two.
		 */
		private const val pageSize = 18

		fun show(
			context: Context,
			gender: GenderEnum,
			categoryId: Int,
			listener: Listener
		) {
			// Touching outside and pressing back are both turned off, so the close and confirm
			// buttons are the user's ways out.
			VipDialogBuilder.Builder(context)
				.setDismissOnTouchOutside(false)
				.setDismissOnBackPressed(false)
				.setPopupAnimation(PopupAnimation.ScrollAlphaFromBottom)
				.asCustom(HairChangeManualDialog(context, gender, categoryId, listener))
				.show()
		}
	}

	/**
	 * Both callbacks fire only after the dismiss animation ends, because they are passed to
	 * dismissWith.
	 */
	interface Listener {
		fun onClose()
		fun onSelect(bean: MaterialBean)
	}

	private lateinit var binding: DialogHairChangeManualBinding
	private lateinit var pageController: HairChangeManualPageController<MaterialBean>

	/**
	 * This is kept across page changes and matched by materialId, so the highlight appears only on
	 * the page that holds the chosen item.
	 */
	private var selectedBean: MaterialBean? = null
	/**
	 * This holds the latest page-change coroutine, so a quick second click cancels the first
	 * before it can submit a stale page.
	 */
	private var job: Job? = null

	override fun getImplLayoutId(): Int {
		return R.layout.dialog_hair_change_manual
	}

	override fun onCreate() {
		trackClick(
			StringDecoder.decode("")
		)
		// 界面初始化
		binding = DialogHairChangeManualBinding.bind(popupImplView)
		// 初始化列表
		initList()
		binding.closeButton.setOnClickListener { onCloseClick() }
		binding.prePageButton.setOnClickListener { onPrevClick() }
		binding.nextPageButton.setOnClickListener { onNextClick() }
		binding.makeSameButton.setOnClickListener { onConfirmClick() }
	}

	private fun initList() {
		// The controller decides which page number to request and hands it to fetchList.
		pageController = HairChangeManualPageController(pageSize = pageSize) {
			fetchList(it)
		}
		binding.haircutList.grid(2).divider {
			val width = DimenUtils.dp(9, context = this@HairChangeManualDialog.context)
			setDivider(width)
			orientation = DividerOrientation.GRID
		}.setup {
			addType<MaterialBean>(R.layout.item_dialog_hair_change_manual_list_haircut)
			// Calling notifyDataSetChanged rebinds every visible item, which clears the old
			// highlight and draws the new one.
			onClick(R.id.iv_cover) {
				val haircutBean = getModel<MaterialBean>()
				selectedBean = haircutBean
				// 附加类型
				val attachType = haircutBean.name.orEmpty()
				trackClick(
					action = StringDecoder.decode(""),
					element = StringDecoder.decode(""),
					attachType = attachType
				)
				// UI刷新
				notifyDataSetChanged()
			}
			onBind {
				// ViewBinding
				val haircutBinding = ItemDialogHairChangeManualListHaircutBinding
					.bind(itemView)
				// Bean
				val haircutBean = getModel<MaterialBean>()
				// 封面图
				ImageUtils.loadRounded(
					imageView = haircutBinding.ivCover,
					url = haircutBean.thumbUrl.orEmpty(),
					cornerPx = DimenUtils.dp(
						12,
						context = context
					)
				)
				// 选中效果
				val currentMaterialId = haircutBean.materialId.orEmpty()
				val selectedMaterialId = selectedBean?.materialId
				// An item whose materialId is null becomes "", while a missing selection gives
				// null, so neither case matches and nothing is highlighted.
				val isSelected = currentMaterialId == selectedMaterialId
				haircutBinding.ivCover.foreground = if (isSelected) {
					HighlightDrawable(context)
				} else {
					null
				}
			}
		}
		// 初始加载
		lifecycleScope.launch {
			val list = pageController.refresh()
			// If the first page is empty, nothing is selected and the buttons keep their layout
			// visibility.
			if (list.isEmpty()) return@launch
			// The first item is preselected so that confirm works without a tap.
			selectedBean = list.first()
			// 提交数据
			binding.haircutList.models = list
			updateButtons()
		}
	}

	private fun submitList(list: List<MaterialBean>) {
		// This replaces the adapter's items with the new page, while the selection stays as it
		// was.
		binding.haircutList.bindingAdapter.models = list
	}

	private fun updateButtons() {
		binding.nextPageButton.isVisible = pageController.hasNextPage()
		binding.prePageButton.isVisible = pageController.hasPrevPage()
	}

	private fun onCloseClick() {
		trackClick(
			action = StringDecoder.decode(""),
			element = StringDecoder.decode("")
		)
		// closeDialog runs after the popup has been dismissed.
		dismissWith { closeDialog() }
	}

	private fun closeDialog() {
		listener.onClose()
	}

	private fun onPrevClick() {
		trackClick(
			StringDecoder.decode(""),
			StringDecoder.decode("")
		)
		onClickPrevPage()
	}

	private fun onNextClick() {
		trackClick(
			StringDecoder.decode(""),
			StringDecoder.decode("")
		)
		onClickNextPage()
	}

	private fun onConfirmClick() {
		dismissWith { onBeanSelected() }
	}

	private fun onBeanSelected() {
		// With no selection, for example after an empty first page, the popup still closes, but
		// neither listener callback fires and nothing is tracked.
		val currentBean = selectedBean ?: return
		listener.onSelect(currentBean)
		// 附件类型
		val attachType = currentBean.name.orEmpty()
		trackClick(
			action = StringDecoder.decode(""),
			element = StringDecoder.decode(""),
			attachType = attachType
		)
	}

	private fun onClickNextPage() {
		// This check comes before the cancel, so a click that cannot move does not stop a load
		// already running.
		if (!pageController.hasNextPage()) return
		// 取消上一个任务
		job?.takeIf { it.isActive }?.cancel()
		// 开启新任务
		job = lifecycleScope.launch {
			// If this job is cancelled while the page loads, the list is never submitted and the
			// buttons stay unchanged.
			val list = pageController.nextPage()
			submitList(list)
			updateButtons()
		}
	}

	private fun onClickPrevPage() {
		if (!pageController.hasPrevPage()) return
		// 取消上一个任务
		job?.takeIf { it.isActive }?.cancel()
		// 开启新任务
		job = lifecycleScope.launch {
			val list = pageController.prevPage()
			submitList(list)
			updateButtons()
		}
	}

	/**
	 * Element and attach type default to empty. Channel, gender code and category id are added to
	 * every event.
	 */
	private fun trackClick(
		action: String,
		element: String = "",
		attachType: String = ""
	) {
		val channelCode = AppInfo.getAppInfo().code
		StatsReporter.report(
			eventName = StringDecoder.decode(""),
			event = StatsReporter.buildEvent(
				function = StringDecoder.decode(""),
				subFunction = StringDecoder.decode(""),
				element = element, // 元素
				action = action, // 动作
				channelCode = channelCode,
				attachType = attachType,
				genderType = gender.code.toString(),
				categoryId = categoryId.toString()
			)
		)
	}

	/**
	 * 获取素材列表
	 *
	 * @param page 当前分页页面
	 * @return 列表
	 */
	private suspend fun fetchList(page: Int): List<MaterialBean> {
		// The request runs in its own coroutine and its result is handed back through the
		// continuation. Any exception is printed and turned into an empty list, so callers never
		// see a failure.
		return suspendCoroutine { cont ->
			lifecycleScope.launch {
				try {
					val list = Post<List<MaterialBean>>(
						StringDecoder.decode("")
					) {
						// ResponseConverter turns the response into the typed list.
						converter = ResponseConverter()
						// The form carries the page number, the page size, a gender value chosen
						// by whether gender is GIRL, and one fixed field.
						body = FormParams(
							StringDecoder.decode("") to page,
							StringDecoder.decode("") to pageSize,
							// 性别
							StringDecoder.decode("") to StringDecoder.decode(
								if (this@HairChangeManualDialog.gender == GenderEnum.GIRL) "" else ""
							),
							StringDecoder.decode("") to StringDecoder.decode("")
						)
					}.await()
					cont.resume(list)
				} catch (e: Exception) {
					e.printStackTrace()
					cont.resume(emptyList())
				}
			}
		}
	}
}
