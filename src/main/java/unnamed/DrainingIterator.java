/*
 * Adapts a Queue into a Guava iterator that removes each element as it returns it, so iterating
 * empties the queue and ends once it is empty.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Preconditions;
import com.google.common.collect.AbstractIterator;

import java.util.Queue;

import javax.annotation.CheckForNull;

@GwtCompatible
public final class DrainingIterator<T> extends AbstractIterator<T> {
  private final Queue<T> queue;

  public DrainingIterator(Queue<T> queue) {
    this.queue = Preconditions.checkNotNull(queue);
  }

  @Override
  @CheckForNull
  public T computeNext() {
    if (queue.isEmpty()) {
      return endOfData();
    }
    return queue.remove();
  }
}
