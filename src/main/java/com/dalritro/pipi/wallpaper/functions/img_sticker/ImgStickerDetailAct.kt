/*
 * Runs the image-sticker editor screen. It reads an optional ImgStickerBean from its launch intent
 * as JSON and asks the presenter for categories. It builds one ImgStickerImageFragment per
 * category in a pager that cannot be swiped and is linked to a tab bar. As the
 * ImgStickerDetailView, it receives showCategories and loadStickers; loadStickers runs an
 * ImgStickerLoader and rebuilds the background frame and the matting view from the returned
 * layers, keeping only the newest request's result. Picked images become new matting elements or
 * replace the selected one, and confirm hands the sticker root view to the presenter for saving.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.GsonUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.base.view.stickerview.ImageMattingView
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerLayout
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import kotlinx.android.synthetic.main.act_img_sticker_detail.*
import unnamed.ImgStickerDetailView
import unnamed.ImgStickerLoader
import unnamed.MattingElement
import unnamed.PageStat
import unnamed.StringDecoder

/**
 * 图片贴图详情页
 * */
class ImgStickerDetailAct : BaseActivity(), ImgStickerDetailView {

    /**
     * Created on first use; initData attaches it to the pager and showCategories later gives it
     * the fragment list.
     */
    private val adapter: ViewPagerFragmentAdapter by lazy {
        ViewPagerFragmentAdapter(this)
    }

    /**
     * On first access the presenter binds this activity as its listener; onDestroy pairs this with
     * clearListener, and every category fragment receives this same instance.
     */
    private val presenter: ImgStickerDetailPresenter by lazy {
        ImgStickerDetailPresenter().apply {
            bindListener(this@ImgStickerDetailAct)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.act_img_sticker_detail
    }

    override fun initView() {
        super.initView()
        PageStat.record(this)
        try {
            // Reads the JSON that start writes under the same decoded key; a missing or empty
            // extra leaves selectedSticker unset, and a parse failure is caught below and only
            // printed.
            intent.getStringExtra(StringDecoder.decode("")).let {
                if (!it.isNullOrEmpty()) {
                    val clsBean = GsonUtils.fromJson(it, ImgStickerBean::class.java)
                    presenter.selectedSticker = clsBean
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initData() {
        super.initData()
        vpImage.setAdapter(adapter)
        // With swiping off, pages change only through the tab bar via the mediator; the limit
        // keeps up to four pages on each side alive.
        vpImage.isUserInputEnabled = false
        vpImage.offscreenPageLimit = 4
        imgMattingView.needAutoUnSelect = false
    }

    override fun initEvent() {
        super.initEvent()
        // Starts category loading; the category fragments are built when showCategories is called.
        presenter.loadCategories()
    }

    override fun initObservers() {
        super.initObservers()
        imgBack.setOnClickListener {
            finish()
        }

        // The replace action picks media tagged with the IMG_STICKER scene, unlike pickImage,
        // which passes a default SceneHolder.
        imgMattingView.setOnReplaceClickCallBack(object : ImageMattingView.ReplaceCallback {
            override fun onReplaceClick() {
                // 替换当前选中元素的图片
                presenter.pickMedia(
                    this@ImgStickerDetailAct,
                    ImgStickerDetailPresenter.SceneHolder(FunctionScene.IMG_STICKER),
                    object : ImgStickerDetailPresenter.BitmapCallback {
                        override fun onSuccess(bitmap: Bitmap) {
                            imgMattingView.setBitmap4CurSelectElement(bitmap)
                        }

                        override fun onError(e: TaskError) {

                        }
                    })
            }

            override fun onDeleteClick() {

            }

            override fun onElementSelected(p0: Int) {

            }

            override fun onAllUnselected() {

            }

            override fun onEditClick() {

            }
        })
        tvAddImage.setOnClickListener {
            pickImage()
        }
        tvConfirm.setOnClickListener {
            handleConfirmClick()
        }
        // Selecting a tab restyles it and passes its position to the presenter; the mediator maps
        // tabs to pages one-to-one, so the position is also the category index.
        tbCategory.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(p0: TabLayout.Tab?) {
                val tab = p0 ?: return
                setTabSelected(tab, true)
                presenter.selectCategory(tab.position)
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {
                val tab = p0 ?: return
                setTabSelected(tab, false)
            }

            override fun onTabReselected(p0: TabLayout.Tab?) {

            }
        })
    }

    override fun onPageSelected(position: Int) {
    }

    /**
     * Fragment i gets categories[i] and sortOrder i, so tab, page and category indexes line up.
     */
    override fun showCategories(categories: List<CategoryBean>) {
        val fragments = mutableListOf<Fragment>()
        categories.forEachIndexed { index, category ->
            ImgStickerImageFragment().apply {
                this.category = category
                sortOrder = index
                presenter = this@ImgStickerDetailAct.presenter
                fragments.add(this)
            }
        }
        // Attaching before the fragments are set is handled because the mediator, by default,
        // rebuilds its tabs when the adapter reports a data change.
        TabLayoutMediator(tbCategory, vpImage) { tab, position ->
            bindTabView(categories, tab, position)
        }.attach()
        adapter.setFragments(fragments).notifyDataSetChanged()
    }

    override fun loadStickers(category: CategoryBean, beans: ImgStickerBean) {
        // The millisecond timestamp becomes the newest id; a later call overwrites it, so onLoaded
        // drops the results of earlier loads.
        requestId = System.currentTimeMillis().toString()
        ImgStickerLoader(this, beans, requestId).load(object : ImgStickerLoader.LoadCallback {
            override fun onLoaded(
                layouts: List<ImgStickerLayout>,
                requestId: String
            ) {
                // 只处理最新一次请求的结果
                if (requestId != this@ImgStickerDetailAct.requestId) {
                    return
                }
                Tag.log(requestId + StringDecoder.decode(""))
                // Both layers are cleared first, so each accepted result fully replaces the
                // previous sticker.
                imgMattingView.clearAll()
                flBackground.removeAllViews()
                // Becomes true after the first type 2 layer, and layers are handled in list order.
                // A type 1 layer before any type 2 layer fills flBackground, and one after it
                // becomes the matting view's background bitmap. For example, layouts [1, 2, 1] put
                // the first bitmap in the frame and the third on the matting view.
                var hasStroke = false
                layouts.forEach { layout ->
                    when (layout.type) {
                        1 -> {
                            val imageView = ImageView(this@ImgStickerDetailAct)
                            imageView.layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                            if (hasStroke) {
                                imgMattingView.setBackgroundBitmap(layout.bitmap)
                            } else {
                                flBackground.addView(imageView)
                            }
                            imageView.setImageBitmap(layout.bitmap)
                        }
                        2 -> {
                            // Selection is cleared before each type 2 layer is added as a new
                            // MattingElement, with the same 50f, 50f, false arguments that
                            // pickImage uses.
                            imgMattingView.checkUnSelectAll()
                            val element = MattingElement(
                                this@ImgStickerDetailAct,
                                layout.bitmap,
                                50f,
                                50f,
                                false
                            )
                            imgMattingView.addElement(
                                element, true
                            )
                            hasStroke = true
                        }
                    }
                }
            }
        })
    }

    /**
     * Holds the id of the latest loadStickers call; onLoaded's parameter of the same name shadows
     * it, so the check there must use the qualified this@ reference.
     */
    var requestId: String = ""

    private fun handleConfirmClick() {
        // The matting view is prepared before the presenter captures flStickerRoot, so the capture
        // sees the prepared state.
        imgMattingView.prepareForSave()
        presenter.saveViewAsImage(this@ImgStickerDetailAct, flStickerRoot)
    }

    /**
     * Tabs without a custom view are skipped. The indicator is made INVISIBLE rather than GONE, so
     * the tab keeps its layout size when deselected.
     */
    private fun setTabSelected(tab: TabLayout.Tab, selected: Boolean) {
        val view = tab.customView ?: return
        view.findViewById<TextView>(R.id.tvTabItem).setTextColor(
            if (selected) Color.parseColor(StringDecoder.decode("")) else Color.parseColor(StringDecoder.decode(""))
        )
        view.findViewById<View>(R.id.vTabItem).visibility = if (selected) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    private fun pickImage() {
        presenter.pickMedia(this, ImgStickerDetailPresenter.SceneHolder(), object :
            ImgStickerDetailPresenter.BitmapCallback {
            // A picked image is added as a new element and does not replace the selected one.
            override fun onSuccess(bitmap: Bitmap) {
                val element = MattingElement(
                    this@ImgStickerDetailAct,
                    bitmap,
                    50f,
                    50f,
                    false
                )
                imgMattingView.addElement(
                    element, true
                )
            }

            override fun onError(e: TaskError) {

            }
        })
    }

    private fun bindTabView(
        categories: List<CategoryBean>,
        tab: TabLayout.Tab,
        position: Int
    ) {
        // Positions past the end of the category list get no custom view; position 0 starts styled
        // as selected, matching the pager's first page.
        if (position < categories.size) {
            tab.customView =
                LayoutInflater.from(this@ImgStickerDetailAct)
                    .inflate(R.layout.layout_img_sticker_category_tab, null)?.apply {
                        val bean = categories[position]
                        findViewById<TextView>(R.id.tvTabItem)?.text = bean.categoryName
                        // Stores the tab's index on its view.
                        setTag(position)
                    }
            setTabSelected(tab, position == 0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.clearListener()
    }

    companion object {

        /**
         * The bean is serialized under the key that initView reads; with null no extra is added,
         * and the screen opens with no preselected sticker.
         */
        fun start(context: Context, bean: ImgStickerBean? = null) {
            val intent = Intent(context, ImgStickerDetailAct::class.java)
            bean?.let {
                intent.putExtra(StringDecoder.decode(""), GsonUtils.toJson(it))
            }
            context.startActivity(intent)
        }
    }
}
