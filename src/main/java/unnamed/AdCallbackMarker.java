/*
 * Adds no members, so implementers carry only the Interceptor contract under this type.
 */
package unnamed;

public interface AdCallbackMarker extends Interceptor {
}
