/*
 * ValueProvider is a ValueSource that adds no members of its own.
 */
package unnamed

interface ValueProvider<T> : ValueSource<T>
