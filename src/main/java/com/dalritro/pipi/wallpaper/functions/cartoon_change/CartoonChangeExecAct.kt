/*
 * Previews a picked image above a horizontal list of items, acting as the view for
 * CartoonChangeExecPresenter. The presenter gets this activity as its callback in initData and
 * drops it in onDestroy. It fills the list through showItems, answers item taps through updateItem
 * and reports saves through onSaveResult. A tap shows a loading indicator, which updateItem hides
 * again, as does a save result of 100.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R
import unnamed.AdLoader2
import unnamed.CartoonExecView
import com.bumptech.glide.Glide
import unnamed.StringDecoder

class CartoonChangeExecAct : BaseActivity(), CartoonExecView {

    companion object {
        fun start(
            context: Context,
            media: LocalMedia,
        ) {
            val intent = Intent(context, CartoonChangeExecAct::class.java)
            // The extra key comes from the same decode call used when reading it back, so both
            // sides must stay identical.
            intent.putExtra(StringDecoder.decode(""), media)
            context.startActivity(intent)
        }
    }

    private val adapter = CartoonListAdapter()
    private val presenter = CartoonChangeExecPresenter()

    /**
     * Read once from the starting intent; null when the activity was opened without the media
     * extra.
     */
    private val localMedia: LocalMedia? by lazy {
        intent.getParcelableExtra<LocalMedia>(StringDecoder.decode(""))
    }

    override fun getLayoutId(): Int = R.layout.act_cartoon_change_execute

    override fun initData() {
        super.initData()
        presenter.setCallback(this)
        findViewById<RecyclerView>(R.id.cartoonList).layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.cartoonList).adapter = adapter
        loadPreview()
    }

    private fun loadPreview() {
        try {
            val uri = Uri.parse(localMedia?.path)
            Glide.with(this).load(uri).into(findViewById<ImageView>(R.id.imgPreView))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
    override fun initObservers() {
        super.initObservers()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { finish() }
        findViewById<TextView>(R.id.btSave).setOnClickListener {
            presenter.saveCartoonResult(this)
        }

        adapter.setOnItemClickListener { _, _, position ->
            val m = localMedia ?: return@setOnItemClickListener
            AdLoader2.showLoading()
            presenter.onItemClick(this, m, position)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.clearCallback()
    }

    override fun showItems(list: ArrayList<CartoonChangeBean>) {
        adapter.setList(list)
    }

    override fun onSaveResult(resultCode: Int) {
        if (resultCode == 100) {
            AdLoader2.hideLoading()
            ToastUtils.showShort(StringDecoder.decode(""))
        }
    }

    override fun initListener() {
        super.initListener()
        presenter.updateItems()
    }

    override fun updateItem(bean: CartoonChangeBean, position: Int, original: Boolean) {
        AdLoader2.hideLoading()

        // An original item restores the picked image; otherwise the item's result URL is shown, or
        // an empty string when it has no result yet.
        if (original) {
            loadPreview()
        } else {
            Glide.with(this)
                .load(bean.result?.resultUrl ?: "")
                .into(findViewById<ImageView>(R.id.imgPreView))
        }
        adapter.selectedPosition = position
        // Redrawing every row lets both the previously selected row and the new one update their
        // highlight.
        adapter.notifyDataSetChanged()
    }
}
