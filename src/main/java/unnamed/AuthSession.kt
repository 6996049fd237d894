package unnamed

/**
 * 登录信息（json 存于 SP）。
 */
data class AuthSession(
    var token: String = "",
    var userId: String = ""
)
