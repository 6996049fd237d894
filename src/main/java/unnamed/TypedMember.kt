package unnamed

/**
 * A member with a return type, an optional [BaseInfoProvider] and a list of parameters.
 */
interface TypedMember : MemberBase, MemberFeature {
    val returnType: AdHolder
    val infoProvider: BaseInfoProvider?

    val parameters: List<MemberParameter>

    val hasInfoProvider: Boolean
        get() = infoProvider != null
}
