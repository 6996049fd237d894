/*
 * Callback that receives one string message through onMessage.
 */
package unnamed;

public interface StringCallback {
    void onMessage(String msg);
}
