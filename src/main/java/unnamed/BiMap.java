/*
 * Extends Map with an inverse view typed BiMap<V, K>, narrows values() to Set<V>, and adds
 * forcePut beside put; put and forcePut may return null.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Map;
import java.util.Set;

import javax.annotation.CheckForNull;

@GwtCompatible
public interface BiMap<K, V> extends Map<K, V> {
  @Override
  @CanIgnoreReturnValue
  @CheckForNull
  V put(K key, V value);

  @CanIgnoreReturnValue
  @CheckForNull
  V forcePut(K key, V value);

  @Override
  void putAll(Map<? extends K, ? extends V> map);

  @Override
  Set<V> values();

  BiMap<V, K> inverse();
}
