/*
 * Wraps the key-based loader cache inherited from AdLoaderCache2 behind overridden public methods.
 * Each method that takes a key prepends a prefix from the same decode call to that key, either
 * itself or through buildLoader or releaseLoader, before delegating to inherited helpers such as
 * addLoader, findLoader and countLoaders. Loader creation builds LoaderRequestBuilder requests and
 * hands them to createFromRequest or createLoaders. Every overridden method times its own body
 * with System.currentTimeMillis and prints the elapsed milliseconds only above a fixed threshold
 * constant. Callers should pass raw keys, because an already-prefixed key gets the prefix a second
 * time.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * The logTag field edited in the constructor is inherited, since Logger as an interface cannot
 * hold an assignable field.
 */
public final class AdCacheManager3 extends AdLoaderCache2 implements Logger {

    /**
     * The implicit parent constructor runs first, then a decoded suffix is appended to the
     * inherited logTag, which noteCapacity later uses for its debug line.
     */
    public AdCacheManager3() {
        logTag = logTag + ObfuscatedStrings.decode("");
    }

    @Override
    public AdLoader createLoader(String key, String extra, int index) {
        long currentTimeMillis = System.currentTimeMillis();
        // extra and index go to findLoader unchanged; only the key gains the prefix.
        AdLoader findLoader = findLoader(ObfuscatedStrings.decode("") + key, extra, index);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        // Elapsed time reaches standard output only when it exceeds this constant, so below it the
        // timing has no visible effect; the same check closes every method here.
        if (elapsed > 1734084944429L) {
            System.out.println(elapsed + "");
        }
        return findLoader;
    }

    /**
     * Builds a text listing of the set stored under the prefixed key: a leading fragment, a header
     * holding the key, then each entry's describe() text followed by a separator. When no set
     * exists for the key, only the leading fragment is returned.
     */
    @Override
    public String dumpLoaders(String key) {
        long currentTimeMillis = System.currentTimeMillis();
        String fullKey = ObfuscatedStrings.decode("") + key;
        StringBuilder builder = new StringBuilder(ObfuscatedStrings.decode(""));
        ConcurrentSkipListSet<AdLoaderEntry> concurrentSkipListSet = loaderSets.get(fullKey);
        if (concurrentSkipListSet != null) {
            builder.append(ObfuscatedStrings.decode(""));
            builder.append(fullKey);
            builder.append(ObfuscatedStrings.decode(""));
            // The skip-list iterator visits entries in the set's sort order and is weakly
            // consistent, so concurrent additions or removals during the dump do not throw
            // ConcurrentModificationException.
            Iterator<AdLoaderEntry> it = concurrentSkipListSet.iterator();
            while (it.hasNext()) {
                AdLoaderEntry adLoaderEntry = it.next();
                builder.append(adLoaderEntry.loader.describe());
                builder.append(ObfuscatedStrings.decode(""));
            }
        }
        String dump = builder.toString();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734084944429L) {
            System.out.println(elapsed + "");
        }
        return dump;
    }

    /**
     * Logs a debug line under the suffixed logTag, then asks the BottomAdPoolManager instance to
     * run fetchHighEcpmConfig.
     */
    @Override
    public void noteCapacity(int capacity) {
        long currentTimeMillis = System.currentTimeMillis();
        AppLogger.debugChunked(logTag, ObfuscatedStrings.decode(""));
        BottomAdPoolManager.getInstance().fetchHighEcpmConfig();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734084944429L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Stores adLoader under the prefixed key through the inherited addLoader; releaseLoader reuses
     * the same path after recycling.
     */
    @Override
    public void putLoader(String key, AdLoader adLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        addLoader(ObfuscatedStrings.decode("") + key, adLoader);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734084944429L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Always returns false; the timing around it measures an empty body.
     */
    @Override
    public boolean isFeatureEnabled() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734084944429L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    /**
     * Returns the inherited getLoaderSet result for the prefixed key, with flag passed through
     * untouched.
     */
    @Override
    public Set<AdLoaderEntry> getLoaders(String key, boolean flag) {
        long currentTimeMillis = System.currentTimeMillis();
        Set<AdLoaderEntry> loaderSet = getLoaderSet(ObfuscatedStrings.decode("") + key, flag);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734084944429L) {
            System.out.println(elapsed + "");
        }
        return loaderSet;
    }

    /**
     * Answers through hasLoaderForKey with the prefixed key and the same flag.
     */
    @Override
    public boolean hasLoader(String key, boolean flag) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean hasLoaderForKey = hasLoaderForKey(ObfuscatedStrings.decode("") + key, flag);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734084944429L) {
            System.out.println(elapsed + "");
        }
        return hasLoaderForKey;
    }

    @Override
    public AdLoader fetchLoader(String key) {
        long currentTimeMillis = System.currentTimeMillis();
        // The raw key is passed because buildLoader adds the prefix itself, so the result is a
        // cache-enabled request with no preset loader and force off.
        AdLoader buildLoader = buildLoader(key, null, false);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734084944429L) {
            System.out.println(elapsed + "");
        }
        return buildLoader;
    }

    @Override
    public Set<AdLoaderEntry> getTaskLoaders(String key) {
        long currentTimeMillis = System.currentTimeMillis();
        // collectLoaders receives the prefixed key, so entries stored under the bare key are not
        // counted here.
        Set<AdLoaderEntry> loaders = collectLoaders(ObfuscatedStrings.decode("") + key);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734084944429L) {
            System.out.println(elapsed + "");
        }
        return loaders;
    }

    @Override
    public int countLoaders2(String key, boolean flag) {
        long currentTimeMillis = System.currentTimeMillis();
        // Counts through the inherited countLoaders with the prefixed key, with flag passed
        // through unchanged.
        int countLoaders = countLoaders(ObfuscatedStrings.decode("") + key, flag);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734084944429L) {
            System.out.println(elapsed + "");
        }
        return countLoaders;
    }

    @Override
    public void removeLoaders(String key) {
        long currentTimeMillis = System.currentTimeMillis();
        // Delegates to clearLoaders with the prefixed key.
        clearLoaders(ObfuscatedStrings.decode("") + key);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734084944429L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The prefix applies only to the storage key: adConfig2.loadersFor receives the raw key, and
     * the loaders it returns are added under the prefixed one. A null adConfig2 throws
     * NullPointerException before addLoaders is reached.
     */
    @Override
    public void addLoadersFrom(String key, AdConfig2 adConfig2) {
        long currentTimeMillis = System.currentTimeMillis();
        addLoaders(ObfuscatedStrings.decode("") + key, adConfig2.loadersFor(key));
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734084944429L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void releaseLoader(String key, AdLoader adLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        // recycle() runs before the loader goes back into the cache, so the cache only ever
        // receives it after that call; a null adLoader fails here without touching the cache.
        adLoader.recycle();
        addLoader(ObfuscatedStrings.decode("") + key, adLoader);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734084944429L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public Collection<? extends SortedSet<AdLoaderEntry>> getAllSets() {
        long currentTimeMillis = System.currentTimeMillis();
        // Held in a raw Collection, so the element type is not checked at this point before being
        // returned as sets of entries.
        Collection allLoaderSets = getAllLoaderSets();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734084944429L) {
            System.out.println(elapsed + "");
        }
        return allLoaderSets;
    }

    @Override
    public AdLoader obtainLoader(String key) {
        long currentTimeMillis = System.currentTimeMillis();
        // Sets only the prefixed key and cacheEnabled false, leaving every other request option at
        // the builder's defaults.
        AdLoader createFromRequest = createFromRequest(LoaderRequestBuilder.FACTORY.forKey(ObfuscatedStrings.decode("") + key).setCacheEnabled(false).build());
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734084944429L) {
            System.out.println(elapsed + "");
        }
        return createFromRequest;
    }

    @Override
    public AdLoader buildLoader(String key, @Nullable AdLoader adLoader, boolean force) {
        long currentTimeMillis = System.currentTimeMillis();
        // Like obtainLoader but with caching on, the optional adLoader attached and the caller's
        // force flag; fetchLoader calls this with null and false.
        AdLoader createFromRequest = createFromRequest(LoaderRequestBuilder.FACTORY.forKey(ObfuscatedStrings.decode("") + key).setCacheEnabled(true).setLoader(adLoader).setForce(force).build());
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734084944429L) {
            System.out.println(elapsed + "");
        }
        return createFromRequest;
    }

    @Override
    public AdLoader[] buildLoaders(String key, @Nullable AdLoader adLoader, boolean force) {
        long currentTimeMillis = System.currentTimeMillis();
        // Requests several loaders at once through createLoaders: caching on, callback and
        // listener explicitly null, the given loader and force flag, and sync set to true.
        AdLoader[] createLoaders = createLoaders(LoaderRequestBuilder.FACTORY.forKey(ObfuscatedStrings.decode("") + key).setCacheEnabled(true).setCallback(null).setListener(null).setLoader(adLoader).setForce(force).setSync(true).build());
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734084944429L) {
            System.out.println(elapsed + "");
        }
        return createLoaders;
    }

    @Override
    public void restoreLoader(String key, AdLoader adLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        // Restoring is exactly releaseLoader, so the loader is recycled first; releaseLoader's own
        // timing check runs nested inside this one.
        releaseLoader(key, adLoader);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734084944429L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Passes logTag to the parent unchanged; unlike the no-argument constructor, no suffix is
     * appended.
     */
    public AdCacheManager3(String logTag) {
        super(logTag);
    }

}
