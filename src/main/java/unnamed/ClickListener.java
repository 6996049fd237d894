/*
 * Listener with a single no-argument method called when a click happens.
 */
package unnamed;

public interface ClickListener {
  void onClick();
}
