/*
 * Default tracking for material display and playback: both methods send an EventTracker2 event
 * carrying the material ID, the name, and the scene name from SceneMapper.
 */
package unnamed

import android.app.Activity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

/**
 * 素材展示、播放的埋点
 */
interface MaterialReporter {

    /**
     * Adds showSeconds as the duration; the default ignores activity.
     */
    fun onMaterialPlay(activity: Activity, bean: MaterialBean, scene: FunctionScene, showSeconds: Int) {
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                materialId = bean.materialId,
                materialName = bean.name,
                scene = SceneMapper.sceneName(scene),
                duration = showSeconds
            )
        )
    }

    /**
     * Same parameters as onMaterialPlay minus the duration.
     */
    fun onMaterialShow(activity: Activity, bean: MaterialBean, scene: FunctionScene) {
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                materialId = bean.materialId,
                materialName = bean.name,
                scene = SceneMapper.sceneName(scene)
            )
        )
    }
}
