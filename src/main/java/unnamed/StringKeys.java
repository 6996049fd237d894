/*
 * Two string keys, each produced by StringDecoder at interface initialization.
 */
package unnamed;

public interface StringKeys
{
	final static String firstKey = StringDecoder.decode("");
	final static String secondKey = StringDecoder.decode("");
}
