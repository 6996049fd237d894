/*
 * Holds one nested key constant whose value comes from StringDecoder when the class initializes.
 */
package unnamed;

public interface LogConstants {

    interface Keys {

        String key = StringDecoder.decode("");
    }
}
