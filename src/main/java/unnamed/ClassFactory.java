/*
 * Factory contract: supports tells whether a class is handled; create builds a T and may throw.
 */
package unnamed;

public interface ClassFactory<T> {

    boolean supports(Class<?> paramClass);

    T create(Object paramObject, Class<?> paramClass)
            throws Exception;
}
