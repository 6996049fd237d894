/*
 * Sends page-view and page-event analytics through EventTracker2. Each call builds an event from
 * the given tag and param, plus a scene and scene type that are both derived from the current
 * session id.
 */
package unnamed

object ReportSender {
    fun reportPageView(tag: String, param: String) {
        val apiKey = StringDecoder.decode("")
        // SessionInfo.sessionId() is read twice, once to get the scene and once to get the scene
        // type.
        EventTracker2.track(
            apiKey, EventTracker2.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                tag,
                param,
                scene = SceneMapper.toScene(SessionInfo.sessionId()),
                sceneType = SceneMapper.toSceneType(SessionInfo.sessionId())
            )
        )
    }

    fun reportPageEvent(tag: String, param: String) {
        val apiKey = StringDecoder.decode("")
        EventTracker2.track(
            apiKey,
            EventTracker2.buildEvent(
                category = StringDecoder.decode(""),
                event = StringDecoder.decode(""),
                tag = tag,
                param = param,
                scene = SceneMapper.toScene(SessionInfo.sessionId()),
                sceneType = SceneMapper.toSceneType(SessionInfo.sessionId())
            )
        )
    }
}
