/*
 * Treats an ad holder as loaded only when it is a LoadableAd whose ad is non-null and not expired;
 * null and other holder types give false.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public final class AdValidity {
    public static final boolean isLoaded(@Nullable AdHolder adWrapper) {
        LoadableAd hasLoadedAD = adWrapper instanceof LoadableAd ? (LoadableAd) adWrapper : null;
        return hasLoadedAD != null && hasLoadedAD.getAd() != null && !hasLoadedAD.isExpired();
    }
}
