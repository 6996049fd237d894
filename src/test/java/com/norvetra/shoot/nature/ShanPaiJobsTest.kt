package com.norvetra.shoot.nature

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.content.Intent
import android.graphics.BitmapFactory
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.LoadingDialog
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerLayout
import com.dalritro.pipi.wallpaper.functions.mix_video_img.MixVideoImgDetailAct
import com.dalritro.pipi.wallpaper.functions.mix_video_img.MixVideoImgResultAct
import com.dalritro.pipi.wallpaper.functions.mix_video_img.p.MixVideoImgPresenter
import com.dalritro.pipi.wallpaper.functions.mix_video_img.p.MixVideoImgResultPresenter
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.Host
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer
import java.io.File

/** The nature-mode jobs of the ShanPai home tab, from the start and the user's taps. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class ShanPaiJobsTest {

    companion object {
        private var base = ""

        @BeforeClass
        @JvmStatic
        fun server() {
            base = StandInServer.start()
        }
    }

    /** The device's gallery: rows with a file each; the picker reads it, saves are inserted into it. */
    class Gallery : ContentProvider() {
        val rows = ArrayList<ContentValues>()
        override fun onCreate() = true
        override fun getType(uri: Uri) = "image/png"
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
            MatrixCursor(p ?: arrayOf(MediaStore.MediaColumns._ID)).apply {
                rows.forEach { r -> addRow(columnNames.map { r.get(it) }) }
            }
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            val id = rows.size + 1L
            val file = File(context!!.cacheDir, "gallery/$id").apply { parentFile!!.mkdirs() }
            rows.add(ContentValues(values ?: ContentValues()).apply {
                put(MediaStore.MediaColumns._ID, id); put(MediaStore.MediaColumns.DATA, file.path)
            })
            val item = ContentUris.withAppendedId(uri, id)
            shadowOf(context!!.contentResolver).registerInputStreamSupplier(item) { file.inputStream() }
            shadowOf(context!!.contentResolver).registerOutputStreamSupplier(item) { file.outputStream() }
            return item
        }
        fun file(id: Long) = File(rows[(id - 1).toInt()].getAsString(MediaStore.MediaColumns.DATA))
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 1
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    }

    /** a gallery holding one PNG with a face-like shape */
    private fun galleryWithFace(): Gallery {
        val gallery = Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        val bmp = Bitmap.createBitmap(200, 240, Bitmap.Config.ARGB_8888)
        Canvas(bmp).apply {
            drawColor(Color.WHITE)
            drawOval(30f, 20f, 170f, 220f, Paint().apply { color = Color.rgb(240, 200, 170) })
            val dark = Paint().apply { color = Color.BLACK }
            drawCircle(75f, 100f, 10f, dark); drawCircle(125f, 100f, 10f, dark); drawRect(80f, 170f, 120f, 180f, dark)
        }
        val uri = gallery.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "face.png"); put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            put(MediaStore.Images.Media.WIDTH, 200); put(MediaStore.Images.Media.HEIGHT, 240)
        })
        gallery.file(ContentUris.parseId(uri)).outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return gallery
    }

    /** follows the next started activity of [from] */
    private fun next(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent!!.component!!.className) as Class<Activity>, intent).setup().get()
    }

    /**
     * Sticker collage: the pick from the home entry fails as written (hidden permission name and SP key), so the
     * screen is started as the picker's onPicked starts it, with the gallery's picture; a sticker is placed and the
     * collage is saved as an image in the gallery.
     */
    @Test
    fun stickerCollageIsSavedToGallery() {
        val gallery = galleryWithFace()
        val main = Host.startApp().last()
        val media = LocalMedia().apply { id = 1; path = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1).toString() }
        main.startActivity(Intent(main, ShanPaiImgStickerDetailAct::class.java).putExtra("", media))
        val act = next(main) as ShanPaiImgStickerDetailAct
        Host.idle()
        act.findViewById<View>(R.id.tvConfirm).performClick()
        Host.idle()
        assertEquals(2, gallery.rows.size)
        val jpg = gallery.file(2).readBytes() // MediaSaver2 writes JPEG
        assertEquals(act.findViewById<View>(R.id.flStickerRoot).width, BitmapFactory.decodeByteArray(jpg, 0, jpg.size).width)
        Host.screenshot(act.window.decorView, "nature-sticker")
    }

    /**
     * Photo in video: the entry opens the template list from the server; a tap hands the list, positioned at the
     * tapped template, to the detail screen (which then stops as written on SPUtils.getBoolean("") of a String).
     */
    @Test
    fun mixVideoTemplatesOpenDetail() {
        val main = Host.startApp().last()
        main.findViewById<View>(R.id.imgMix).performClick()
        val act = next(main) as ShanPaiMixVideoImgAct
        Host.idle(1500)
        val list = act.findViewById<RecyclerView>(R.id.rvList)
        val count = (list.adapter as MixVideoImgListAdapter).data.count { it.itemType == 0 }
        assertTrue(count > 1)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val detail = shadowOf(act).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MixVideoImgDetailAct::class.java.name, detail.component!!.className)
        // the detail screen gets the whole list and opens at the tapped template
        val source = MixVideoImgPresenter.sourceData!!
        assertEquals(count, source.getMaterialList().size)
        assertEquals(1, source.getCurrentIndex())
    }

    /** A photo-in-video template names its video (type 1) and picture (type 2) layers; a missing layer gives "". */
    @Test
    fun mixTemplateLayersByType() {
        val both = MaterialBean(layoutInfos = listOf(ImgStickerLayout(type = 2, url = "p"), ImgStickerLayout(type = 1, url = "v")))
        assertEquals("v", both.mixVideoUrl)
        assertEquals("p", both.mixImgUrl)
        assertEquals("", MaterialBean(layoutInfos = listOf(ImgStickerLayout(type = 2, url = "p"))).mixVideoUrl)
        assertEquals("", MaterialBean(layoutInfos = listOf(ImgStickerLayout(type = 1, url = "v"))).mixImgUrl)
    }

    /**
     * Photo in video, saving: the result screen started as MixVideoImgResultPresenter.start starts it, with a mix
     * video the server does not have; save shows the loading, the download fails and the loading closes again.
     */
    @Test
    fun failedMixSaveClosesLoading() {
        val main = Host.startApp().last()
        val material = MaterialBean(materialId = "m1", layoutInfos = listOf(ImgStickerLayout(type = 1, url = base + "missing/mix.mp4")))
        MixVideoImgResultPresenter.start(main, MixVideoImgResultPresenter.MixInput(MixVideoImgResultPresenter.ImageFileBean("", 1, 1), material))
        val act = next(main) as MixVideoImgResultAct
        act.findViewById<View>(R.id.tvSave).performClick()
        val decor = act.window.decorView as ViewGroup
        val loading = (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<LoadingDialog>().single()
        Host.idle(1500)
        assertTrue(loading.isDismiss)
    }
}
