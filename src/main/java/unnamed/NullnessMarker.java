package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.ElementTypesAreNonnullByDefault;

@GwtCompatible(emulated = true)
@ElementTypesAreNonnullByDefault
public abstract class NullnessMarker {}
