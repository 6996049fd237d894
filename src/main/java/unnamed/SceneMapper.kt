/*
 * Maps a FunctionScene to its tracking name. sceneName returns the scene's des, or UNKNOWN's des
 * when the scene is null. Every other method is an alias that returns sceneName unchanged, so
 * callers get identical strings whichever name they use.
 */
package unnamed

import com.brimelor.wallpaper.base.enum_class.FunctionScene

/**
 * 功能场景 -> 打点用的场景名
 */
object SceneMapper {

    /**
     * JvmStatic lets Java call SceneMapper.sceneName directly, without INSTANCE.
     */
    @JvmStatic
    fun sceneName(scene: FunctionScene?): String = scene?.des ?: FunctionScene.UNKNOWN.des

    /**
     * Changing sceneName changes every alias below at once.
     */
    fun action(scene: FunctionScene?) = sceneName(scene)
    fun category(scene: FunctionScene?) = sceneName(scene)
    fun eventName(scene: FunctionScene?) = sceneName(scene)
    fun fromSource(scene: FunctionScene?) = sceneName(scene)
    fun functionOf(scene: FunctionScene?) = sceneName(scene)
    fun functionSceneOf(scene: FunctionScene?) = sceneName(scene)
    fun getPageName(scene: FunctionScene?) = sceneName(scene)
    fun getSceneId(scene: FunctionScene?) = sceneName(scene)
    fun getSceneName(scene: FunctionScene?) = sceneName(scene)
    fun getSceneType(scene: FunctionScene?) = sceneName(scene)
    fun getSceneValue(scene: FunctionScene?) = sceneName(scene)
    fun map(scene: FunctionScene?) = sceneName(scene)
    fun mapScene(scene: FunctionScene?) = sceneName(scene)
    fun placeCode(scene: FunctionScene?) = sceneName(scene)
    fun placeName(scene: FunctionScene?) = sceneName(scene)
    fun scene2Scene(scene: FunctionScene?) = sceneName(scene)
    fun sceneCode(scene: FunctionScene?) = sceneName(scene)
    fun sceneOf(scene: FunctionScene?) = sceneName(scene)
    fun scenePath(scene: FunctionScene?) = sceneName(scene)
    fun sceneResultOf(scene: FunctionScene?) = sceneName(scene)
    fun toKey(scene: FunctionScene?) = sceneName(scene)
    fun toSceneName(scene: FunctionScene?) = sceneName(scene)
    fun toTrackName(scene: FunctionScene?) = sceneName(scene)
}
