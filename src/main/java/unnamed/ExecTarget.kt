package unnamed

/**
 * 弹窗初始化流程：[execute] 依次执行 初始化视图 -> 初始化数据 -> 绑定事件 -> 请求数据
 */
interface ExecTarget {

    fun execute() {
        initView()
        initData()
        initEvent()
        postData()
    }

    fun initView() {}
    fun initData() {}
    fun initEvent() {}
    fun postData() {}
}
