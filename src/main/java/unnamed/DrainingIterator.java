package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.AbstractIterator;
import com.google.common.collect.ElementTypesAreNonnullByDefault;

import java.util.Queue;

import javax.annotation.CheckForNull;

@ElementTypesAreNonnullByDefault
@GwtCompatible
public final class DrainingIterator<T> extends AbstractIterator<T> {
  private final Queue<T> queue;

  public DrainingIterator(Queue<T> queue) {
    this.queue = Checks.checkNotNull(queue);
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
