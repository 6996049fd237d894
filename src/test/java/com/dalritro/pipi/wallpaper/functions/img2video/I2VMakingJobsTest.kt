package com.dalritro.pipi.wallpaper.functions.img2video

import com.dalritro.pipi.wallpaper.Host
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VMakingVM
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer

/** The image-to-video making job, driven through its view model as the making screen drives it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class I2VMakingJobsTest {

    companion object {
        private var base = ""

        @BeforeClass
        @JvmStatic
        fun server() {
            base = StandInServer.start()
        }
    }

    /**
     * Two of the user's pictures that must be downloaded first, gone from the server: the making ends
     * as a failure (no longer in progress, a status posted) instead of the error escaping the coroutine.
     */
    @Test
    fun failedPictureDownloadEndsTheMaking() {
        val medias = listOf("missing/a.png", "missing/b.png").map { LocalMedia().apply { cacheFileName = ""; path = base + it } }
        val vm = I2VMakingVM()
        vm.rawMaterial = I2VHelper.buildRawMaterial(medias, I2VListItem(id = 1))
        vm.submitTask(RuntimeEnvironment.getApplication())
        repeat(100) { if (vm.inProgress) Host.idle(100) } // the first request of a run can take a while
        assertFalse(vm.inProgress)
        assertNotNull(vm.statusText.value)
    }
}
