/*
 * Declares two callbacks, one without arguments and one that receives a boolean enabled flag.
 */
package unnamed;

public interface CacheListener {
  void onChanged();

  void onEnabledChanged(boolean enabled);
}
