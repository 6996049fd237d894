/*
 * Builds the RemoteViews for a quick-entry home-screen widget. buildViews asks DataEngine for a
 * material bean, then shows its category name. It attaches click PendingIntents to the root, the
 * change, make and my-product buttons, and both preview images. It then inflates a separate
 * description layout off screen and loads the first two thumbnails into it with Glide. Once the
 * loads report back through the shared count field, that view becomes a bitmap on imgDes and
 * updateWidget is called. The material field keeps the last bean so the intent builders can read
 * its category and material ids.
 */
package com.dalritro.pipi.wallpaper.widget.elments.quick_entry

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.launcher.LaunchDispatchAct
import com.dalritro.pipi.wallpaper.widget.base.BaseRemoteViews
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.DataEngine
import unnamed.IntentDecorator
import unnamed.LaunchPage

class QuickEntryRemoteViews(
    private val context: Context,
    private val widgetBean: WidgetBean
) : BaseRemoteViews(context, widgetBean) {

    /**
     * Last bean delivered by DataEngine; null until the callback runs, so every intent reads it
     * with safe calls and falls back to an empty string.
     */
    private var material: MaterialWidgetBean? = null

    override fun createRemoteViews(): RemoteViews {
        // RemoteViews needs the package name so the widget host can inflate
        // layout_rv_quick_entry_widget from this app's resources.
        return RemoteViews(
            context.packageName,
            R.layout.layout_rv_quick_entry_widget
        )
    }

    override fun buildViews() {
        // All work happens inside this callback, so nothing on the widget changes until material
        // arrives.
        DataEngine.getQuickEntryMaterial(false) { materialBean ->
            material = materialBean
            Tag.infoTag("")
            // Wraps the name in hash marks, for example a category Love is shown as #Love#.
            remoteViews.setTextViewText(
                R.id.tvCategory,
                "#${materialBean.categoryName}#"
            )
            //启动app
            remoteViews.setOnClickPendingIntent(
                R.id.llRoot,
                PendingIntent.getActivity(
                    context,
                    widgetBean.appWidgetId + 1005,
                    Intent(context, LaunchDispatchAct::class.java).apply {
                        // Each target uses appWidgetId plus its own offset from 1000 to 1005 as
                        // the request code. PendingIntents whose intents differ only in extras
                        // count as the same, so distinct codes keep each target's extras apart.
                        // With widget id 7 this root intent gets 1012.
                        putExtra("" , LaunchPage.Codes.make)
                        putExtra("" , material?.categoryCode?:"")
                        putExtra("" , material?.categoryName?:"")
                        putExtra("" , ActionCodes.launchCode)
                        IntentDecorator.decorate(this)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            //换一批
            remoteViews.setOnClickPendingIntent(
                R.id.tvChange,
                PendingIntent.getBroadcast(
                    context,
                    widgetBean.appWidgetId + 1003,
                    Intent("").apply {
                        // setPackage limits the broadcast to receivers in this app. The extras
                        // carry the widget id and the code 1003, the same offset used in its
                        // request code.
                        setPackage(context.packageName)
                        putExtra("" , material?.categoryName?:"")
                        putExtra("" , 1003)
                        putExtra("" , widgetBean.appWidgetId)
                        putExtra("" , ActionCodes.myProductCode)
                        IntentDecorator.decorate(this)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            //去制作
            remoteViews.setOnClickPendingIntent(
                com.norvetra.shoot.R.id.tvMake,
                PendingIntent.getActivity(
                    context,
                    widgetBean.appWidgetId + 1004,
                    Intent(context, LaunchDispatchAct::class.java).apply {
                        putExtra("" , LaunchPage.Codes.make)
                        putExtra("" , material?.categoryCode?:"")
                        putExtra("" , material?.categoryName?:"")
                        putExtra("" , ActionCodes.changeCode)
                        IntentDecorator.decorate(this)
                        // Unlike the root intent, this one and the later activity intents add
                        // FLAG_ACTIVITY_NEW_TASK.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            //我的作品
            remoteViews.setOnClickPendingIntent(
                R.id.tvMyProduct,
                PendingIntent.getActivity(
                    context,
                    widgetBean.appWidgetId + 1000,
                    Intent(context, LaunchDispatchAct::class.java).apply {
                        putExtra("" , LaunchPage.Codes.myProduct)
                        putExtra("" , material?.categoryName?:"")
                        putExtra("" , ActionCodes.makeCode)
                        IntentDecorator.decorate(this)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            //点击预览图
            remoteViews.setOnClickPendingIntent(
                com.norvetra.shoot.R.id.imgPreView1,
                PendingIntent.getActivity(
                    context,
                    widgetBean.appWidgetId + 1001,
                    Intent(context, LaunchDispatchAct::class.java).apply {
                        putExtra("" , LaunchPage.Codes.detail)
                        // A null list gives null through the safe call, and an index past the end
                        // throws and is caught, so either case sends an empty material id.
                        putExtra(EffectsDetailAct.materialId , try {
                            material?.materialList?.get(0)
                        } catch (ex: Exception) {
                          null  }?.materialId ?: "")
                        putExtra("" , material?.categoryCode?:"")
                        putExtra("" , material?.categoryName?:"")
                        putExtra("" , ActionCodes.detailCode)
                        IntentDecorator.decorate(this)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            remoteViews.setOnClickPendingIntent(
                com.norvetra.shoot.R.id.imgPreView2,
                PendingIntent.getActivity(
                    context,
                    widgetBean.appWidgetId + 1002,
                    Intent(context, LaunchDispatchAct::class.java).apply {
                        putExtra("" , LaunchPage.Codes.detail)
                        // Same lookup with index 1, so a one-item list sends an empty id for the
                        // second preview while the first still gets a real one.
                        putExtra(EffectsDetailAct.materialId , try {
                            material?.materialList?.get(1)
                        } catch (ex: Exception) {
                            null
                        }?.materialId ?: "")
                        putExtra("" , material?.categoryCode?:"")
                        putExtra("" , material?.categoryName?:"")
                        putExtra("" , ActionCodes.detailCode)
                        IntentDecorator.decorate(this)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            // The callback receives the off-screen description view after its thumbnail loads
            // finish. The view is turned into a bitmap because RemoteViews can only carry a
            // snapshot, not an inflated view, and updateWidget pushes the result.
            execLayout(materialBean) { view ->
                val bitmap = ConvertUtils.view2Bitmap(view)
                remoteViews.setImageViewBitmap(
                    R.id.imgDes,
                    bitmap
                )
                updateWidget()
            }
        }
    }

    override fun getWidgetType(): Int {
        // Reports half of the base class's defaultSize as this widget's type.
        return BaseRemoteViews.defaultSize / 2
    }

    override fun isAutoRefresh(): Boolean {
        return true
    }

    override fun getUpdateInterval(): Int {
        // Fixed interval of 4, paired with auto refresh enabled just above.
        return 4
    }

    override fun getLayoutId(): Int {
       // Evaluates to 2, that is 60 divided by 30; this is an integer code, not the R.layout id
       // that createRemoteViews inflates.
       return 60 / 30
    }

    /**
     * Number of thumbnail callbacks still outstanding. execLayout resets it before each round of
     * loads, and onImageLoaded counts it down.
     */
    private var count = 2

    /**
     * 监听图片加载完成，完成后更新布局到view上
     */
    private fun onImageLoaded(block: () -> Unit) {
        // Counts down on every load result. For two thumbnails the first call takes it from 2 to 1
        // and does nothing, and the second reaches 0 and runs the block. Any later call goes below
        // zero without running it again.
        count--
        if (count == 0) {
            block.invoke()
        }
    }

    override fun applyViews() {

    }

    /**
     * 加载预览图到描述布局上
     */
    private fun execLayout(
        bean: MaterialWidgetBean,
        call: (View) -> Unit
    ) {
        try {
            // A null material list returns at once, so no snapshot is made and this path never
            // reaches updateWidget.
            val listMaterial = bean.materialList ?: return
            // Caps the expected loads at two: a list of five still sets 2, while a list of one
            // sets 1.
            count = if (listMaterial.size > 2) {
                2
            } else {
                listMaterial.size
            }
            // Inflated with no parent because it is never attached to a window; it exists only to
            // be drawn into a bitmap.
            val  rootView = LayoutInflater.from(context)
                .inflate(R.layout.layout_rv_quick_entry_widget_des, null)
            Glide.with(context)
                .asBitmap()
                .load(listMaterial[0].thumbUrl)
                .into(object : SimpleTarget<Bitmap>() {
                    // A cleared load also counts as finished, so the snapshot can still be taken
                    // with this preview left empty.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        onImageLoaded {
                            call.invoke(rootView)
                        }
                    }
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        rootView.findViewById<ImageView>(R.id.imgPreView1)
                            .setImageBitmap(resource)
                        onImageLoaded {
                            call.invoke(rootView)
                        }
                    }
                })
            // The second thumbnail fills imgPreView2 the same way, and whichever of the two
            // callbacks brings the count to zero triggers the snapshot.
            Glide.with(context)
                .asBitmap()
                .load(listMaterial[1].thumbUrl)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {
                        onImageLoaded {
                            call.invoke(rootView)
                        }
                    }
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        rootView.findViewById<ImageView>(R.id.imgPreView2)
                            .setImageBitmap(resource)
                        onImageLoaded {
                            call.invoke(rootView)
                        }
                    }
                })
        } catch (e: Exception) {
            // Failures while inflating or starting loads are only printed, and the snapshot
            // callback is then not invoked from here.
            e.printStackTrace()
        }
    }

    /**
     * 传给intent的动作码
     */
    object ActionCodes {
        /**
         * Values put into the intent extras to tell apart the intents built in buildViews. They
         * are vars, so changing one at runtime changes what intents built afterwards carry.
         */
        var launchCode = 1
        var detailCode = 2
        var changeCode = 3
        var makeCode = 4
        var myProductCode = 5
    }
}
