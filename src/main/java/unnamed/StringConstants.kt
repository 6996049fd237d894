/*
 * Holds a fixed set of strings, each computed once by StringDecoder.decode when the object is
 * first initialized, in declaration order.
 */
package unnamed

/**
 * Every field is a val, so each keeps the same string for the life of the process. If any decode
 * call throws, the object fails to initialize, and later accesses fail as well.
 */
object StringConstants {

    /**
     * JvmField exposes the value to Java callers as a plain static field, without a getter.
     */
    @JvmField
    val E: String = StringDecoder.decode("")

    /**
     * ACCOUNT and PASSWORD are set in the same way as every other field, with no further handling
     * in this object.
     */
    @JvmField
    val ACCOUNT: String = StringDecoder.decode("")
    @JvmField
    val PASSWORD: String = StringDecoder.decode("")

    @JvmField
    val LOG_NULL: String = StringDecoder.decode("")
    @JvmField
    val APP_NAME: String = StringDecoder.decode("")
    @JvmField
    val LOG_EMPTY: String = StringDecoder.decode("")
    /**
     * Private and without JvmField, so only code inside this object can read it.
     */
    private val LOG_UNKNOWN: String = StringDecoder.decode("")
    @JvmField
    val LOG_UTILS_CLASS: String = StringDecoder.decode("")
    @JvmField
    val LOG_CRASH_FAILED: String = StringDecoder.decode("")
    @JvmField
    val LOG_ABOUT_WEB_RESULT: String = StringDecoder.decode("")
    @JvmField
    val LOG_FILE_STORE_WRITE_FAILED: String = StringDecoder.decode("")

    /**
     * PATTERN_EMAIL and EMAIL_PATTERN_B are plain strings here; nothing in this object compiles or
     * checks them.
     */
    @JvmField
    val PATTERN_EMAIL: String = StringDecoder.decode("")
    @JvmField
    val EMAIL_PATTERN_B: String = StringDecoder.decode("")

    /**
     * These fields follow the same pattern: one decode call at initialization, then a static read
     * on each access.
     */
    @JvmField
    val PERMISSION: String = StringDecoder.decode("")
    @JvmField
    val PACKAGE_SCHEME: String = StringDecoder.decode("")
    @JvmField
    val GROUP_FILE: String = StringDecoder.decode("")
    @JvmField
    val LOCAL_FILE: String = StringDecoder.decode("")

    @JvmField
    val MAPPING_B: String = StringDecoder.decode("")
    @JvmField
    val URL_BASE: String = StringDecoder.decode("")
    @JvmField
    val UA_LARK: String = StringDecoder.decode("")
    @JvmField
    val APP_BASE: String = StringDecoder.decode("")
    @JvmField
    val TASK_TOPIC: String = StringDecoder.decode("")
    @JvmField
    val NEW_TASK_TYPE: String = StringDecoder.decode("")
    @JvmField
    val DEFAULT_USE_LAUNCH: String = StringDecoder.decode("")
    @JvmField
    val DEFAULT_CENTER_GRAVITY: String = StringDecoder.decode("")
    @JvmField
    val TASK_TODO_WEB: String = StringDecoder.decode("")
    /**
     * TEXT_27 through TEXT_44 are set like every field above, one after another in declaration
     * order.
     */
    @JvmField
    val TEXT_27: String = StringDecoder.decode("")
    @JvmField
    val TEXT_28: String = StringDecoder.decode("")
    @JvmField
    val TEXT_29: String = StringDecoder.decode("")
    @JvmField
    val TEXT_30: String = StringDecoder.decode("")
    @JvmField
    val TEXT_31: String = StringDecoder.decode("")
    @JvmField
    val TEXT_32: String = StringDecoder.decode("")
    @JvmField
    val TEXT_33: String = StringDecoder.decode("")
    @JvmField
    val TEXT_34: String = StringDecoder.decode("")
    @JvmField
    val TEXT_35: String = StringDecoder.decode("")
    @JvmField
    val TEXT_36: String = StringDecoder.decode("")
    @JvmField
    val TEXT_37: String = StringDecoder.decode("")
    @JvmField
    val TEXT_38: String = StringDecoder.decode("")
    @JvmField
    val TEXT_39: String = StringDecoder.decode("")
    @JvmField
    val TEXT_40: String = StringDecoder.decode("")
    @JvmField
    val TEXT_41: String = StringDecoder.decode("")
    @JvmField
    val TEXT_42: String = StringDecoder.decode("")
    @JvmField
    val TEXT_43: String = StringDecoder.decode("")
    /**
     * The last field; once its decode returns, initialization is complete and any field read is
     * just a static field access.
     */
    @JvmField
    val TEXT_44: String = StringDecoder.decode("")
}
