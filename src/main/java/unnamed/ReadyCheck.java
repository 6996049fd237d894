/*
 * Extends ReadyBase with one boolean query, isEnabled, that implementers must supply.
 */
package unnamed;

public interface ReadyCheck extends ReadyBase {
  boolean isEnabled();
}
