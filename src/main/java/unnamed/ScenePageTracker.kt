package unnamed

import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene

/**
 * 选择页的埋点信息：功能场景 + 来源页面
 */
class ScenePageTracker(val scene: FunctionScene, val fromPage: PageTag)
