/*
 * Holds network settings copied from a Builder at construction, so changing the Builder afterwards
 * does not alter an AppConfig2 that is already built.
 */
package unnamed

/**
 * 网络请求配置：环境、服务器地址、密钥与 token，由 MainApplication 构建后交给 AppHolder。
 * type: 环境（0 测试，1 正式，2 预发）
 */
class AppConfig2 private constructor(builder: Builder) {
    val type: Int = builder.env
    val baseUrl: String = builder.baseUrl
    val id: String = builder.apiKey
    val key: String = builder.apiKey
    val secret: String = builder.signKey
    val token: String = builder.token

    class Builder {
        /**
         * Defaults are env 1 and empty strings, kept for any setter that is never called; each
         * setter returns the same Builder for chaining.
         */
        internal var env = 1
        internal var baseUrl = ""
        internal var apiKey = ""
        internal var signKey = ""
        internal var token = ""

        fun setEnv(env: Int): Builder { this.env = env; return this }
        fun setBaseUrl(baseUrl: String): Builder { this.baseUrl = baseUrl; return this }
        fun setApiKey(apiKey: String): Builder { this.apiKey = apiKey; return this }
        fun setSignKey(signKey: String): Builder { this.signKey = signKey; return this }
        fun setToken(token: String): Builder { this.token = token; return this }

        fun build(): AppConfig2 = AppConfig2(this)
    }
}
