package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.provider.MediaStore
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.Host
import com.dalritro.pipi.wallpaper.R
import com.luck.picture.lib.entity.LocalMedia
import com.norvetra.shoot.nature.ShanPaiJobsTest
import org.junit.Assert.assertEquals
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

/** Cartoon: the picked photo is uploaded and the server's cartoon of it is previewed. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class CartoonChangeJobsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    /**
     * Nothing starts the detail screen and its pick stops as written (FaceMediaPicker/PermissionHelper hidden strings),
     * so the make screen is started as the detail's onPicked starts it, with a picked photo. Saving stops as written:
     * MediaSaver asks for the permission "" (not in the manifest, so denied).
     */
    @Test
    fun cartoonOfThePhotoIsPreviewed() {
        val app = RuntimeEnvironment.getApplication()
        // a photo in the gallery, as the picker hands it: its uri and its cache copy
        val gallery = Robolectric.setupContentProvider(ShanPaiJobsTest.Gallery::class.java, MediaStore.AUTHORITY)
        val uri = gallery.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues())
        val photo = gallery.file(1)
        val bmp = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(240, 200, 170)) }
        photo.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val media = LocalMedia().apply { id = 1; path = uri.toString(); fileName = "face.png"; cacheFileName = photo.path }
        // the detail screen as its start(context) opens it, then its onPicked
        val detail = Robolectric.buildActivity(CartoonChangeDetailAct::class.java, Intent(app, CartoonChangeDetailAct::class.java)).setup().get()
        CartoonChangeExecAct.start(detail, media)
        val act = Robolectric.buildActivity(CartoonChangeExecAct::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        Host.idle()
        val list = act.findViewById<RecyclerView>(R.id.cartoonList)
        assertEquals(2, list.adapter!!.itemCount) // the original and one cartoon style
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        Host.idle(2000)
        Host.screenshot(act.window.decorView, "cartoon")
        assertEquals(Color.rgb(15, 55, 85), centre(act.findViewById(R.id.imgPreView))) // the server's result made from the photo
        // the first item is the original photo
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        Host.idle(1000)
        assertEquals(Color.rgb(240, 200, 170), centre(act.findViewById(R.id.imgPreView)))
    }

    private fun centre(view: ImageView): Int {
        val shown = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        return shown.getPixel(view.width / 2, view.height / 2)
    }
}
