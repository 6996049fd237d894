/*
 * Empty abstract class with no members, annotated GWT-compatible with emulation.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;

@GwtCompatible(emulated = true)
public abstract class NullnessMarker {}
