/*
 * Exposes a BiMap's value collection through one static helper.
 */
package unnamed;

import java.util.Collection;

public final class MapValues {
  public static Collection valuesOf(BiMap biMap) {
    return biMap.valueCollection();
  }
}
