/*
 * Screen that previews one age-change direction and lets the user pick a face photo for it. The
 * direction arrives as an Int extra set by Launcher.start. initData reads it into changeType to
 * choose the background art, and the click handler uses it to choose the function scene and page
 * tag for the picker. A picked photo is passed to AgeChangeExecAct along with a type rebuilt from
 * the same extra. Page views, photo taps and closing are all reported through trackEvent, which
 * tags each event by direction.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import unnamed.EventTracker2 as EventTracker
import unnamed.FaceMediaPicker
import unnamed.ImageLoadListener
import com.bumptech.glide.Glide
import unnamed.MediaPickListener
import unnamed.StringDecoder

class AgeChangeDetailAct : BaseActivity() {

    /**
     * Holds the young direction until initData reads the launch extra; a missing extra also falls
     * back to young.
     */
    private var changeType: Int = AgeChangeExecAct.Type.CHANGE_TO_YOUNG.code

    override fun getLayoutId(): Int {
        return R.layout.activity_age_change_detail
    }

    override fun initData() {
        super.initData()

        changeType = intent.getIntExtra(
            StringDecoder.decode(""),
            AgeChangeExecAct.Type.CHANGE_TO_YOUNG.code
        )

        // With a null model and no fallback or error drawable set, Glide shows the placeholder.
        // The background is therefore the direction's static image: img_age_change3 for the old
        // direction, img_age_change1 for any other code.
        Glide.with(this).load(null as Any?)
            .placeholder(
                if (changeType == AgeChangeExecAct.Type.CHANGE_TO_OLD.code) R.mipmap.img_age_change3 else R.mipmap.img_age_change1
            )
            .listener(ImageLoadListener())
            .into(findViewById<ImageView>(R.id.ivBg))
    }

    override fun initObservers() {
        super.initObservers()

        findViewById<ImageView>(R.id.ivSet).setOnClickListener {

            trackEvent(StringDecoder.decode(""))

            // The picker handles the permission request itself. Both the scene and the page tag
            // switch on changeType, so an old-direction launch uses AGE_CHANGE_OLD and any other
            // code uses AGE_CHANGE_YOUNG.
            FaceMediaPicker.pickMediaWithPermission(
                this,
                FaceMediaPicker.PickRequest(
                    if (changeType == AgeChangeExecAct.Type.CHANGE_TO_OLD.code) FunctionScene.AGE_CHANGE_OLD else FunctionScene.AGE_CHANGE_YOUNG,
                    if (changeType == AgeChangeExecAct.Type.CHANGE_TO_OLD.code) PageTag(
                        StringDecoder.decode("")
                    ) else PageTag(StringDecoder.decode(""))
                ),
                object : MediaPickListener {
                    override fun onPicked(media: LocalMedia) {
                        // The type code is read again from the intent with the same young default
                        // used in initData, so it agrees with changeType.
                        AgeChangeExecAct.start(
                            this@AgeChangeDetailAct,
                            media,
                            AgeChangeExecAct.Type.fromCode(
                                intent.getIntExtra(
                                    StringDecoder.decode(""),
                                    AgeChangeExecAct.Type.CHANGE_TO_YOUNG.code
                                )
                            )
                        )
                    }

                    // Cancelling the picker does nothing, which leaves the user on this screen.
                    override fun cancel() {}
                }
            )
        }

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            trackEvent(StringDecoder.decode(""))
            finish()
        }
    }

    override fun initView() {
        super.initView()
        // Reports the page view once the views are set up; only the state argument differs from
        // the click events.
        trackEvent("", state = StringDecoder.decode(""))
    }

    /**
     * Builds an event id from the given paramsId, id and state plus a direction key, then sends
     * it. Click handlers pass only id and keep the other defaults.
     */
    private fun trackEvent(
        id: String,
        paramsId: String = StringDecoder.decode(""),
        state: String = StringDecoder.decode("")
    ) {

        // The direction key comes from the launch extra rather than from changeType, so it does
        // not depend on initData having run.
        val key = if (intent.getIntExtra(
                StringDecoder.decode(""),
                AgeChangeExecAct.Type.CHANGE_TO_YOUNG.code
            ) == AgeChangeExecAct.Type.CHANGE_TO_OLD.code
        ) {
            StringDecoder.decode("")
        } else {
            StringDecoder.decode("")
        }

        EventTracker.onEvent(
            StringDecoder.decode(""),
            EventTracker.getEventId(StringDecoder.decode(""), paramsId, id, state, key)
        )
    }

    companion object Launcher {

        /**
         * Stores type.code in the extra that initData, the picker callback and trackEvent read
         * back.
         */
        fun start(context: Context, type: AgeChangeExecAct.Type) {
            context.startActivity(
                Intent(context, AgeChangeDetailAct::class.java).apply {
                    putExtra(StringDecoder.decode(""), type.code)
                }
            )
        }
    }
}
