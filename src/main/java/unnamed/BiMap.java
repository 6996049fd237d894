package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ElementTypesAreNonnullByDefault;
import com.google.common.collect.ParametricNullness;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Map;
import java.util.Set;

import javax.annotation.CheckForNull;

@ElementTypesAreNonnullByDefault
@GwtCompatible
public interface BiMap<K, V> extends Map<K, V> {
  @Override
  @CanIgnoreReturnValue
  @CheckForNull
  V put(@ParametricNullness K key, @ParametricNullness V value);

  @CanIgnoreReturnValue
  @CheckForNull
  V forcePut(@ParametricNullness K key, @ParametricNullness V value);

  @Override
  void putAll(Map<? extends K, ? extends V> map);

  @Override
  Set<V> values();

  BiMap<V, K> inverse();
}
