package unnamed

import kotlin.reflect.KVariance

@SinceKotlin("1.1")
public interface TypeParameterRef : KClassifier {
    /**
     * Returns the name of this type parameter.
     */
    public val name: String

    /**
     * Returns the list of upper bounds for this type parameter.
     */
    public val upperBounds: List<KTypeRef>

    /**
     * Returns the variance of this type parameter.
     */
    public val variance: KVariance

    /**
     * `true` if this type parameter has been marked 'reified'.
     */
    public val isReified: Boolean
}
