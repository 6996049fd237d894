/*
 * Record-style watermark that inflates the water_record layout, uses llContent as its content
 * view, and looks up its date, name, age, height, weight, location and diary text views. The bean
 * reaches setViewData through two routes: construction, via findViews, and bindData.
 */
package com.brimelor.base.view.stickerview.watermark

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.brimelor.base.view.stickerview.bean.WaterMarkViewBean
import com.dalritro.pipi.wallpaper.base.R

class RecordWaterView : BaseWaterMarkView {
    /**
     * All seven views are assigned in findViews, which the base constructor calls, so they are
     * ready once construction returns.
     */
    private lateinit var dateView: TextView
    private lateinit var babyNameView: TextView
    private lateinit var babyAgeView: TextView
    private lateinit var babyHeightView: TextView
    private lateinit var babyWeightView: TextView
    private lateinit var locationView: TextView
    private lateinit var diaryView: TextView

    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        waterMarkViewBean: WaterMarkViewBean
    ) : super(context, attrs, defStyleAttr, waterMarkViewBean)

    override fun getLayoutId()= R.layout.water_record

    override fun getContentViewId(): Int {
        return R.id.llContent
    }

    override fun findViews() {
        dateView = findViewById(R.id.tvDate)
        babyNameView = findViewById(R.id.tvBabyName)
        babyAgeView = findViewById(R.id.tvBabyAge)
        babyHeightView = findViewById(R.id.tvBabyHeight)
        babyWeightView = findViewById(R.id.tvBabyWeight)
        locationView = findViewById(R.id.tvLocation)
        diaryView = findViewById(R.id.tvDiary)
        // Runs inside the base constructor and uses the bean the base class stored just before
        // inflation.
        setViewData(waterMarkViewBean)
    }

    private fun setViewData(waterMarkViewBean: WaterMarkViewBean){
    }

    override fun bindData(waterMarkViewBean: WaterMarkViewBean) {
        // Uses the bean passed in; the stored waterMarkViewBean field keeps its original value.
        setViewData(waterMarkViewBean)
    }
}
