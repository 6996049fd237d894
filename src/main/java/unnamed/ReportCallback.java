/*
 * Declares a single callback that receives a tag and a message.
 */
package unnamed;

public interface ReportCallback {

    void report(String tag, String message);

}
