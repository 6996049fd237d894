package unnamed

import com.brimelor.wallpaper.base.enum_class.FunctionScene

/**
 * 切换主界面标签的事件，fragmentName 为目标 Fragment 的类名
 */
class FragmentSwitchEvent(
    val fragmentName: String,
    val scene: FunctionScene = FunctionScene.UNKNOWN
)
