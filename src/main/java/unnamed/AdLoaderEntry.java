/*
 * Wraps an ad loader with the moment it was loaded and a used flag, so callers can tell whether a
 * cached loader has gone stale and can order several loaders. Entries come from create or
 * createNow, and both write the load time onto the loader itself. isExpired measures elapsed time
 * on the elapsed-realtime clock against a max age in minutes. When the loader has no failures and
 * bidding is enabled, it uses a configured interval instead, then may fall back to the loader's
 * own max age if its primary or position loader allows it. compareTo hands off to comparePriority,
 * which defines the natural ordering.
 */
package unnamed;

import android.os.SystemClock;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.TimeUnit;

/**
 * A negative compareTo result means this entry ranks ahead of the other, so an ascending sort puts
 * the preferred loader first.
 */
public class AdLoaderEntry implements Comparable {
    /**
     * The constructor writes the load time into this loader, so several entries built from one
     * loader leave it holding the time of the entry created last.
     */
    public final AdLoader loader;
    /**
     * Expiry math subtracts this from SystemClock.elapsedRealtime, so a value passed to create
     * must come from that clock for the results to mean anything.
     */
    private final long loadTime;
    private final String logTag;
    private boolean used;

    /**
     * Private, so callers go through create or createNow.
     */
    private AdLoaderEntry(AdLoader loader, long loadTime) {
        this.loader = loader;
        this.loadTime = loadTime;
        loader.setLoadTime(loadTime);
        used = false;
        // The tag is a decoded prefix plus the loader name, and it is used for every debug log
        // this entry writes.
        logTag = StringDecoder.decode("") + loader.getLoaderName();
    }

    /**
     * True only for a non-null loader with zero failures; this gates the configured interval in
     * isExpired and the priority step in comparePriority.
     */
    private boolean isLoaderReady(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        boolean result = loader != null
                && loader.getFailCount() == 0;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1734084944433L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Returns false for a null loader or a create time of 0; otherwise the result is isExpired of
     * a temporary entry stamped with the loader's create time.
     */
    public static boolean checkAvailable(
            AdLoader loader) {
        long startTime = System.currentTimeMillis();
        boolean result;
        if (loader == null
                || loader.getCreateTime() == 0) {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1734084944433L) {
                System.out.println(duration + "");
            }
            return false;
        }
        // Building the entry overwrites the loader's stored load time with its create time.
        AdLoaderEntry entry = create(loader, loader.getCreateTime());
        result = entry.isExpired();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1734084944433L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Does no validation; a null adLoader throws NullPointerException at setLoadTime in the
     * constructor.
     */
    public static AdLoaderEntry create(AdLoader adLoader, long loadTime) {
        long startTime = System.currentTimeMillis();
        AdLoaderEntry result = new AdLoaderEntry(adLoader, loadTime);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1734084944433L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static AdLoaderEntry createNow(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        // elapsedRealtime counts milliseconds since boot, including sleep, and is not moved by
        // wall-clock changes.
        AdLoaderEntry result = create(adLoader, SystemClock.elapsedRealtime());
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1734084944433L) {
            System.out.println(duration + "");
        }
        return result;
    }

    @Override
    public int compareTo(Object o) {
        long startTime = System.currentTimeMillis();
        // The cast throws ClassCastException for a non-entry argument, and a null argument fails
        // on other.loader.
        int result = comparePriority(((AdLoaderEntry) o));
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1734084944433L) {
            System.out.println(duration + "");
        }
        return result;
    }

    @Override
    public String toString() {
        long startTime = System.currentTimeMillis();
        String result = StringDecoder.decode("")
                + loader.getSourceName()
                + StringDecoder.decode("") + loader.getFailCount()
                + StringDecoder.decode("") + loader.getSortOrder()
                + StringDecoder.decode("") + loader.getSlotName()
                + StringDecoder.decode("") + loader.getLoaderInfo()
                .getLabel()
                + StringDecoder.decode("") + loader.getPriority()
                + '}'
                + StringDecoder.decode("")
                + (loader.getPositionLoader() == null
                ? ""
                : loader.getPositionLoader().getDisplayName())
                + StringDecoder.decode("");
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1734084944433L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Uses only the loader's own max age, not the configured interval, so it can disagree with
     * isExpired. Example: 30 minutes is 1,800,000 ms; loaded 1,200,000 ms ago gives 600,000, and
     * loaded 2,000,000 ms ago is clamped to 0.
     */
    public long getRemainingMillis() {
        long startTime = System.currentTimeMillis();
        long elapsed = SystemClock.elapsedRealtime() - loadTime;
        long result = Math.max(0, loader.getMaxAgeMinutes() * 60L * 1000L - elapsed);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1734084944433L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public long getLoadTime() {
        long startTime = System.currentTimeMillis();
        long result = loadTime;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1734084944433L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public boolean getUsed() {
        long startTime = System.currentTimeMillis();
        boolean result = used;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1734084944433L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public void setUsed(boolean value) {
        long startTime = System.currentTimeMillis();
        used = value;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1734084944433L) {
            System.out.println(duration + "");
        }
    }

    public boolean isExpired() {
        long startTime = System.currentTimeMillis();
        boolean result;

        int effectiveMaxAgeMinutes;
        // Readiness is computed once and reused for the interval choice, the log and the second
        // check below.
        boolean isLoaderReady = isLoaderReady(loader);

        // The configured interval replaces the loader's max age only when the loader is ready,
        // bidding is enabled and a stored config exists.
        if (isLoaderReady && AdConfig3.getInstance()
                .isBidEnabled()) {
            if (PositionCacheStore.loadAdConfig() != null) {
                effectiveMaxAgeMinutes = PositionCacheStore.loadAdConfig().intervalMinutes;
            } else {
                effectiveMaxAgeMinutes = loader.getMaxAgeMinutes();
            }
        } else {
            effectiveMaxAgeMinutes = loader.getMaxAgeMinutes();
        }


        long elapsed = SystemClock.elapsedRealtime() - loadTime;
        // Example: an effective 30 minutes is 1,800,000 ms; an elapsed time of exactly 1,800,000
        // ms already counts as expired because the test is >=.
        result = elapsed >= TimeUnit.MINUTES.toMillis(effectiveMaxAgeMinutes);

        AppLogger.debugChunked(logTag, StringDecoder.decode("") + loader.getLoaderName()
                + StringDecoder.decode("") + loader.getSlotName()
                + StringDecoder.decode("") + Integer.toHexString(hashCode())
                + StringDecoder.decode("") + isLoaderReady
                + StringDecoder.decode("") + (elapsed / 1000)
                + StringDecoder.decode("") + effectiveMaxAgeMinutes
                + StringDecoder.decode(""));

        AdPositionLoader positionLoader = loader.getPositionLoader();

        // The second check runs only for a ready loader that the first check found expired; an
        // unexpired or not-ready result stands as computed.
        if (result && isLoaderReady) {
            boolean skipLoaderCheck;
            // Without a position loader free of all flags, only the primary loader is asked
            if (positionLoader == null || positionLoader.isAutoLoadEnabled()
                    || positionLoader.isRetryable() || positionLoader.isClosable()
                    || positionLoader.hasFlag4() || positionLoader.isBlocked()
                    || positionLoader.isPrefetchable()) {
                // A null primary loader makes this false, so the configured-interval verdict is
                // kept.
                skipLoaderCheck = loader.getPrimaryLoader() != null
                        && loader.getPrimaryLoader().isLoaderAllowed(loader);
                AppLogger.debugChunked(logTag, StringDecoder.decode("") + skipLoaderCheck);
            } else {
                // With an unflagged position loader present, the primary loader is still preferred
                // and the position loader is only the fallback.
                AdPositionLoader checkLoader = loader.getPrimaryLoader() != null ? loader.getPrimaryLoader() :
                        loader.getPositionLoader();

                skipLoaderCheck = checkLoader != null && checkLoader.isLoaderAllowed(loader);

                AppLogger.debugChunked(logTag, StringDecoder.decode("") + skipLoaderCheck);
            }

            // An allowed loader is judged by its own max age instead of the configured interval
            if (skipLoaderCheck) {
                // This can flip an expired result back to fresh. Example: configured 10 minutes,
                // own max age 30, elapsed 15 minutes gives true, then false. With bidding off,
                // both ages are equal and the result cannot change.
                int maxAgeMinutes = loader.getMaxAgeMinutes();
                result = elapsed >= TimeUnit.MINUTES.toMillis(maxAgeMinutes);
                AppLogger.debugChunked(logTag, StringDecoder.decode("") + loader.getLoaderName()
                        + StringDecoder.decode("") + loader.getSlotName()
                        + StringDecoder.decode("") + maxAgeMinutes
                        + StringDecoder.decode("") + result);
            } else {
                AppLogger.debugChunked(logTag, StringDecoder.decode("") + loader.getLoaderName()
                        + StringDecoder.decode("") + loader.getSlotName()
                        + StringDecoder.decode("") + effectiveMaxAgeMinutes
                        + StringDecoder.decode(""));
            }
        } else {
            // Only logs; the result is left unchanged here.
            if (result) {
                AppLogger.debugChunked(logTag, StringDecoder.decode("") + loader.getLoaderName()
                        + StringDecoder.decode("") + loader.getSlotName()
                        + StringDecoder.decode("") + effectiveMaxAgeMinutes
                        + StringDecoder.decode(""));
            }
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1734084944433L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Identical loaders compare equal. The detailed chain below runs unless both loaders are
     * bidding, both are high priority or both are premium; any of those pairs skips to the
     * priority and load-time comparison at the end.
     */
    public int comparePriority(AdLoaderEntry other) {
        long startTime = System.currentTimeMillis();
        if (loader == other.loader) {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1734084944433L) {
                System.out.println(duration + "");
            }
            return 0;
        }

        if (!loader.isBidding() || !other.loader.isBidding()) {
            if (!loader.isHighPriority() || !other.loader.isHighPriority()) {
                if (!loader.isPremium() || !other.loader.isPremium()) {
                    // Applies only when both loaders are ready; a higher priority value sorts
                    // first. Example: priorities 5 and 3 give -1 for the entry with 5.
                    if (isLoaderReady(loader) && isLoaderReady(other.loader) && loader.getPriority() != other.loader.getPriority()) {
                        int result = loader.getPriority() < other.loader.getPriority() ? 1 : -1;
                        long duration = System.currentTimeMillis() - startTime;
                        if (duration > 1734084944433L) {
                            System.out.println(duration + "");
                        }
                        return result;
                    }

                    // Fewer failures sort first, then a smaller sort order.
                    if (loader.getFailCount() < other.loader.getFailCount()) {
                        long duration = System.currentTimeMillis() - startTime;
                        if (duration > 1734084944433L) {
                            System.out.println(duration + "");
                        }
                        return -1;
                    }

                    if (loader.getFailCount() > other.loader.getFailCount()) {
                        long duration = System.currentTimeMillis() - startTime;
                        if (duration > 1734084944433L) {
                            System.out.println(duration + "");
                        }
                        return 1;
                    }

                    if (loader.getSortOrder() < other.loader.getSortOrder()) {
                        long duration = System.currentTimeMillis() - startTime;
                        if (duration > 1734084944433L) {
                            System.out.println(duration + "");
                        }
                        return -1;
                    }

                    if (loader.getSortOrder() > other.loader.getSortOrder()) {
                        long duration = System.currentTimeMillis() - startTime;
                        if (duration > 1734084944433L) {
                            System.out.println(duration + "");
                        }
                        return 1;
                    }

                    // This last tiebreak on loader hash codes returns 0 for distinct loaders whose
                    // hashes match.
                    int result = Integer.compare(loader.hashCode(), other.loader.hashCode());
                    long duration = System.currentTimeMillis() - startTime;
                    if (duration > 1734084944433L) {
                        System.out.println(duration + "");
                    }
                    return result;
                }
            }
        }
        // Both loaders share a group: higher priority first, then the earlier load time
        if (loader.getPriority() > other.loader.getPriority()) {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1734084944433L) {
                System.out.println(duration + "");
            }
            return -1;
        }
        if (loader.getPriority() < other.loader.getPriority()) {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1734084944433L) {
                System.out.println(duration + "");
            }
            return 1;
        }
        // Equal load times also give -1, so this step never reports a tie.
        int result = loadTime <= other.getLoadTime() ? -1 : 1;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1734084944433L) {
            System.out.println(duration + "");
        }
        return result;
    }
}
