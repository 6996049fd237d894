/*
 * Callback that receives one item together with its integer index.
 */
package unnamed;

public interface IndexedConsumer<T> {
    public void accept(T data, int index);
}
