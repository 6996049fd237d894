/*
 * Executable material contract: ID, VIP flag, and extName, empty unless overridden.
 */
package unnamed

/**
 * 可执行的素材
 */
interface MaterialItem {
    val execId: String
    val execVipFeatures: Int
    val extName: String
        get() = ""
}
