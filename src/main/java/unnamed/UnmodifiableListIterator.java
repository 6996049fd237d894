package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ElementTypesAreNonnullByDefault;
import com.google.common.collect.ParametricNullness;
import com.google.errorprone.annotations.DoNotCall;

import java.util.ListIterator;

/**
 * A list iterator that does not support {@code add} or {@code set}.
 */
@ElementTypesAreNonnullByDefault
@GwtCompatible
public abstract class UnmodifiableListIterator<E> extends IteratorBase<E>
    implements ListIterator<E> {

  /**
   * Guaranteed to throw an exception and leave the list unmodified.
   *
   * @throws UnsupportedOperationException always
   */
  @DoNotCall("Always throws UnsupportedOperationException")
  @Deprecated
  @Override
  public final void add(@ParametricNullness E e) {
    throw new UnsupportedOperationException();
  }

  /**
   * Guaranteed to throw an exception and leave the list unmodified.
   *
   * @throws UnsupportedOperationException always
   */
  @DoNotCall("Always throws UnsupportedOperationException")
  @Deprecated
  @Override
  public final void set(@ParametricNullness E e) {
    throw new UnsupportedOperationException();
  }
}
