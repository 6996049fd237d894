package unnamed

/**
 * JSON 接口回调（同 ApiModels.ResultCallback）
 */
interface JsonCallback : ApiModels.ResultCallback
