/*
 * Declares a multimap whose values per key are lists. The inherited replaceValues, removeAll and
 * get return raw collections, and each is paired with a List-typed variant. asMap exposes each
 * key's values as a collection.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ElementTypesAreNonnullByDefault;
import com.google.common.collect.ParametricNullness;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;

@ElementTypesAreNonnullByDefault
@GwtCompatible
public interface MultiValueCollection<K, V> extends MultiValueMap<K, V> {
  @CanIgnoreReturnValue
  @Override
  Collection replaceValues(@ParametricNullness Object key, Iterable values);

  @CanIgnoreReturnValue
  List<V> replaceValuesList(@ParametricNullness K key, Iterable<? extends V> values);

  @CanIgnoreReturnValue
  @Override
  Collection removeAll(@CheckForNull Object key);

  @CanIgnoreReturnValue
  List<V> removeAllList(@CheckForNull Object key);

  @Override
  Map<K, Collection<V>> asMap();

  @Override
  boolean equals(@CheckForNull Object object);

  @Override
  Collection get(@ParametricNullness Object key);
  /**
   * Typed counterpart of get for callers that need a List.
   */
  List<V> getList(@ParametricNullness K key);
}
