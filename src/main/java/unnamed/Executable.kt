package unnamed

/**
 * VIP 状态页初始化流程：[execute] 依次执行 背景视频 -> 视频设置 -> 绑定事件 -> 拉取 vip 到期时间
 */
interface Executable {

    fun execute() {
        playBackgroundVideo()
        postVideoSetup()
        bindListeners()
        observeVipDate()
    }

    fun playBackgroundVideo() {}
    fun postVideoSetup() {}
    fun bindListeners() {}
    fun observeVipDate() {}
}
