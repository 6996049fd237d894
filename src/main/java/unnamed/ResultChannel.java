/*
 * Adds nothing to ResultSink and only gives that contract another name.
 */
package unnamed;

public interface ResultChannel extends ResultSink {

}
