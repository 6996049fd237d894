/*
 * Callback that receives one boolean saying whether an operation succeeded.
 */
package unnamed;

public interface BooleanCallback {
  void onResult(boolean success);
}
