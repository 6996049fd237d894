package unnamed

/**
 * 应用回到前台的事件
 */
class AppEvent
