package unnamed

/**
 * 由键值对组成的 JSON 请求体
 */
class PairBody(vararg pairs: Pair<String, Any?>) : BaseRequest(*pairs)
