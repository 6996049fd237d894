/*
 * Declares two nullable accessors, so callers must handle a missing value from either.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface InfoProvider extends BaseInfoProvider {
	@Nullable
	ProviderData getStatus();
	
	@Nullable
	AdInfo3 getConfig();
}
