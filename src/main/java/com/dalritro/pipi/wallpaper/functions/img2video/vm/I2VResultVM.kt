/*
 * Keeps the result video and its source for the result page and saves the video to the gallery.
 * Progress is published as LiveData holding a state and an optional error. A save starts either
 * from setAutoSave(true), using the application context, or from applyVideo, using the activity. A
 * save in progress blocks another, and after a successful save applyVideo only reports SAVED.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.vm

import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.Utils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import unnamed.EventTracker2
import unnamed.MediaSaver
import unnamed.SaveCallback
import unnamed.StringDecoder

/**
 * 图生视频结果页：结果视频、来源、是否自动保存，以及保存到相册的状态
 */
class I2VResultVM : ViewModel() {

    /**
     * SUCCESS follows a finished save, and SAVED answers a repeat applyVideo after a success.
     * FAILED carries the MediaSaveError as the pair's second value.
     */
    enum class SaveState {
        NONE,
        SAVING,
        SUCCESS,
        SAVED,
        FAILED,
    }

    private var resultVideo: I2VTaskResultVideo? = null
    private var fromSource = ""
    private var autoSave = true
    private var saved = false
    private val saveState = MutableLiveData<Pair<SaveState, Any?>>(Pair(SaveState.NONE, null))

    fun setResultVideo(video: I2VTaskResultVideo) {
        resultVideo = video
    }

    fun getResultVideo(): I2VTaskResultVideo? = resultVideo

    fun setFromSource(from: String) {
        fromSource = from
    }

    /**
     * 自动保存：制作完成进入结果页时直接保存到相册
     */
    fun setAutoSave(autoSave: Boolean) {
        this.autoSave = autoSave
        // Call setResultVideo first: with no video, save returns without changing state.
        if (autoSave) save()
    }

    fun isAutoSave(): Boolean = autoSave

    fun getTrackCategory(): String = StringDecoder.decode("")

    fun getTrackExtra(): String = fromSource

    fun reportEvent(action: String, content: String) {
        EventTracker2.track(StringDecoder.decode(""), EventTracker2.buildParams(action, content, fromSource))
    }

    fun getSaveStateLiveData(): LiveData<Pair<SaveState, Any?>> = saveState

    /**
     * 使用这个视频：保存到相册（已保存过只提示）
     */
    fun applyVideo(activity: Activity) {
        // saved turns true only on success, so after a failure applyVideo tries the save again.
        if (saved) {
            saveState.value = Pair(SaveState.SAVED, null)
            return
        }
        save(activity)
    }

    /**
     * The application-context default lets auto-save run without an activity.
     */
    private fun save(context: Context = Utils.getApp()) {
        val video = resultVideo ?: return
        // A second call while SAVING is ignored, so overlapping taps do not start duplicate saves.
        if (saveState.value?.first == SaveState.SAVING) return
        // Assigning value uses LiveData.setValue, which requires the main thread. This method and
        // the save callbacks must therefore run there.
        saveState.value = Pair(SaveState.SAVING, null)
        MediaSaver.saveVideo(context, video.url, object : SaveCallback {
            override fun onSuccess() {
                // saved is set before publishing SUCCESS, so an observer reacting to SUCCESS
                // already sees applyVideo report SAVED.
                saved = true
                saveState.value = Pair(SaveState.SUCCESS, null)
            }

            override fun onError(e: MediaSaveError) {
                saveState.value = Pair(SaveState.FAILED, e)
            }
        })
    }
}
