/*
 * Mutable holder pairing a boolean flag with a long timestamp.
 */
package unnamed;

public class StampedFlag {
    public boolean enabled;
    public long timestamp;
}
