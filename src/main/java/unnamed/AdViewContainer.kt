package unnamed

/**
 * 不指定视图的广告容器（插屏、激励视频等全屏广告用）
 */
class AdViewContainer : AdContainer2()
