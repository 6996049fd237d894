/*
 * Base class for watermark overlays built from a WaterMarkViewBean. The constructor stores the
 * bean, inflates the subclass layout into this FrameLayout, lets the subclass look up its child
 * views, and then resolves the content view. Subclasses supply the layout and view ids and call
 * the bind helpers. Each helper reads one group of bean fields, checks its switch flag, and then
 * either sets text and shows the view or hides it. When an optional image view is passed, that
 * view's visibility is toggled instead of the TextView's. Long city and name strings are cut to
 * fixed limits and given a decoded suffix.
 */
package com.brimelor.base.view.stickerview.watermark

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.brimelor.base.view.stickerview.bean.WaterMarkViewBean

import unnamed.StringDecoder

abstract class BaseWaterMarkView : FrameLayout {
    /**
     * Maximum number of city characters bindLongText keeps before truncating.
     */
    private val longTextLimit = 10
    /**
     * Maximum number of name characters bindTruncatedText keeps before truncating.
     */
    private val shortTextLimit = 5

    /**
     * Assigned at the end of construction from getContentViewId, so it is still uninitialized
     * while findViews runs.
     */
    lateinit var viewContent: View

    val waterMarkViewBean: WaterMarkViewBean

    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        waterMarkViewBean: WaterMarkViewBean
    ) : super(context, attrs, defStyleAttr) {
        // Must be assigned before initView, because subclass findViews implementations may read
        // waterMarkViewBean during construction.
        this.waterMarkViewBean = waterMarkViewBean
        initView()
    }

    private fun initView(){
        // Attaches the inflated layout to this view, so the findViewById calls that follow search
        // it.
        LayoutInflater.from(context).inflate(getLayoutId(),this,true)
        findViews()
        viewContent = findViewById(getContentViewId())
    }

    //布局ID
    abstract fun getLayoutId(): Int
    //布局对应的ContentViewID
    abstract fun getContentViewId(): Int
    /**
     * Called from the constructor right after inflation and before viewContent is assigned.
     */
    abstract fun findViews()
    /**
     * The base class never calls this, so it exists for callers that apply a bean after
     * construction.
     */
    abstract fun bindData(waterMarkViewBean: WaterMarkViewBean)

    // 性别
    fun bindValueText(viewHolder: TextView, waterMarkViewBean: WaterMarkViewBean, imageView: View? = null) {
        // Text is written only when the switch is on; when it is off, the old text stays and only
        // the visibility changes.
        if(waterMarkViewBean.sexSwitch){
            viewHolder.text = StringDecoder.decode("") + waterMarkViewBean.sex
            // When an imageView is supplied, it takes the visibility change and the TextView's own
            // visibility is left as it is.
            if (imageView == null) {
                viewHolder.visibility = View.VISIBLE
            } else {
                imageView.visibility = View.VISIBLE
            }
        } else {
            if (imageView == null) {
                viewHolder.visibility = View.GONE
            } else {
                imageView.visibility = View.GONE
            }
        }
    }

    // 区
    fun bindLongText(
        viewHolder: TextView,
        waterMarkViewBean: WaterMarkViewBean,
        isShowName:Boolean = false,
        imageView:View? = null
    ) {
        val text = waterMarkViewBean.city
        // A null or empty city hides the view even when citySwitch is on.
        if (!text.isNullOrEmpty() && waterMarkViewBean.citySwitch) {
            val showText: CharSequence
            // Example: a 12-character city keeps its first 10 characters plus the decoded suffix,
            // while a 10-character city is shown whole.
            if (text.length > longTextLimit) {
                showText = text.subSequence(0, longTextLimit).toString() + StringDecoder.decode("")
            } else {
                showText = text
            }
            // When isShowName is set, a decoded prefix goes before the city, whether or not the
            // city was truncated.
            viewHolder.text = if (isShowName){StringDecoder.decode("") + showText }else{showText}
            if (imageView == null) {
                viewHolder.visibility = View.VISIBLE
            } else {
                imageView.visibility = View.VISIBLE
            }
        } else {
            if (imageView == null) {
                viewHolder.visibility = View.GONE
            } else {
                imageView.visibility = View.GONE
            }
        }
    }

    // 日期，可附带星期
    fun bindDateText(
        viewHolder: TextView,
        waterMarkViewBean: WaterMarkViewBean, showWeek: Boolean = true
    ) {
        // With showWeek, the date and week are joined by one space; otherwise the date is shown
        // alone. This helper never changes visibility.
        val text: CharSequence? = if (showWeek) {
            waterMarkViewBean.date + " " + waterMarkViewBean.week
        } else {
            waterMarkViewBean.date
        }
        viewHolder.text = text
    }

    // 名字超过长度限制时截断
    fun bindTruncatedText(viewHolder: TextView, waterMarkViewBean: WaterMarkViewBean, isShowBabyAge: Boolean = true) {
        val text = waterMarkViewBean.name
        val showText: CharSequence?
        if (!text.isNullOrEmpty() &&  text.length > shortTextLimit) {
            // With isShowBabyAge, the name is cut only when the age is also shown (ageSwitch on
            // and age non-empty). For example, a 7-character name becomes 5 characters plus the
            // suffix in that case, but stays whole when the age is hidden.
            showText = if(isShowBabyAge){
                if(waterMarkViewBean.ageSwitch && !waterMarkViewBean.age.isNullOrEmpty()){
                    text.subSequence(0, shortTextLimit).toString() + StringDecoder.decode("")
                }else{
                    text
                }
            }else{
                // Without isShowBabyAge, any name longer than 5 characters is cut.
                text.subSequence(0, shortTextLimit).toString() + StringDecoder.decode("")
            }
        } else {
            showText = text
        }
        // Sets the text only; visibility stays as it was.
        viewHolder.text = showText
    }

    // 带前缀显示年龄
    fun bindPrefixedText(
        viewHolder: TextView,
        waterMarkViewBean: WaterMarkViewBean,
        prefix: String = StringDecoder.decode("")
    ) {
        // Shown only when age is non-empty and ageSwitch is on; the prefix defaults to a decoded
        // string.
        if (!waterMarkViewBean.age.isNullOrEmpty() && waterMarkViewBean.ageSwitch) {
            viewHolder.text = prefix + waterMarkViewBean.age
            viewHolder.visibility = View.VISIBLE
        } else {
            viewHolder.visibility = View.GONE
        }
    }

    // 直接赋值
    fun bindText(viewHolder: TextView, waterMarkViewBean: WaterMarkViewBean) {
        val text = waterMarkViewBean.content
        // Hides the view when content is null or empty, even when contentSwitch is on.
        if (!text.isNullOrEmpty() && waterMarkViewBean.contentSwitch) {
            viewHolder.text = text
            viewHolder.visibility = View.VISIBLE
        } else {
            viewHolder.visibility = View.GONE
        }
    }

    // 身高和体重
    fun bindDualText(
        viewHolder: TextView,
        viewHolder2: TextView,
        waterMarkViewBean: WaterMarkViewBean,
        isShowBabyAge: Boolean = true,
        imageView:View? = null,
        imageView2:View? = null
    ) {
        // 身高
        if (waterMarkViewBean.heightSwitch) {
            val height=waterMarkViewBean.height
            // When isShowBabyAge is false, the text is the value plus a decoded suffix; when it is
            // true, the value gets both a decoded prefix and a decoded suffix.
            viewHolder.text =  if(!isShowBabyAge) height+StringDecoder.decode("") else StringDecoder.decode("")+ height+StringDecoder.decode("")
            if (imageView == null) {
                viewHolder.visibility = View.VISIBLE
            } else {
                imageView.visibility = View.VISIBLE
            }
        } else {
            if (imageView == null) {
                viewHolder.visibility = View.GONE
            } else {
                imageView.visibility = View.GONE
            }
        }
        // 体重
        if (waterMarkViewBean.weightSwitch) {
            // Weight is handled separately from height, with the same switch, format and
            // image-view rules, using viewHolder2 and imageView2.
            val weight =waterMarkViewBean.weight
            viewHolder2.text =  if(!isShowBabyAge) weight+StringDecoder.decode("")
                                else StringDecoder.decode("")+weight+StringDecoder.decode("")
            if (imageView2 == null) {
                viewHolder2.visibility = View.VISIBLE
            } else {
                imageView2.visibility = View.VISIBLE
            }
        } else {
            if (imageView2 == null) {
                viewHolder2.visibility = View.GONE
            } else {
                imageView2.visibility = View.GONE
            }
        }
    }
}
