/*
 * Callback that receives an integer error code and a text description of the failure.
 */
package unnamed;

public interface ErrorListener {
    void onError(int errorCode, String description);
}
