/*
 * Adds no members to BaseAdCallback; it only names that same contract.
 */
package unnamed;

public interface AdCallback extends BaseAdCallback {
}
