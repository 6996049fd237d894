/*
 * Keys every loader operation by adding a decoded prefix to the caller's name and passing it to
 * the cache methods inherited from AdLoaderCache2. In that cache, loaderSets holds one sorted
 * concurrent set of AdLoaderEntry per key. The creation methods build a LoadRequest2 through its
 * builder and differ only in the cacheable, fallback, strict and preload flags. Registration marks
 * a loader before adding it. containsLoader reads the shared map directly, runs expiry cleanup and
 * can skip idle loaders. Each method times itself with the wall clock and prints the elapsed
 * milliseconds only when they pass a fixed threshold.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * This class is used to manage AdLoaders.
 * <p>
 * You can use this class to create, get, store, and retrieve AdLoaders.
 *
 */
public final class AdLoaderCache extends AdLoaderCache2 implements AdFactory {

    public AdLoaderCache() {
        super();
        // The inherited log tag gets this class's own suffix, so anything logged through logTag,
        // such as the debug line in containsLoader, carries the combined tag.
        logTag = logTag + StringDecoder.decode("");
    }

    @Override
    public AdLoader getAdLoader(String str, String str2, int i) {

        long startTime = System.currentTimeMillis();
        // Only the key gets the prefix; str2 and i go unchanged to findLoader, and its result is
        // returned after the timing check.
        AdLoader findLoader = findLoader(StringDecoder.decode("") + str, str2, i);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944424L) {
            System.out.println(elapsed + "");
        }
        return findLoader;
    }

    @Override
    public void putLoader(String str, AdLoader adLoader) {

        long startTime = System.currentTimeMillis();
        // Calls the inherited removeLoader with the prefixed key and this loader; nothing here
        // adds the loader to any set.
        removeLoader(StringDecoder.decode("") + str, adLoader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944424L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public String dumpLoaders(String s) {

        long startTime = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder(StringDecoder.decode(""));
        String category = StringDecoder.decode("") + s;
        // This reads loaderSets directly. When no set exists for the prefixed key, the result
        // holds only the text the builder started with.
        ConcurrentSkipListSet<AdLoaderEntry> loaderList = loaderSets.get(category);
        if (loaderList != null) {
            sb.append(StringDecoder.decode(""));
            sb.append(category);
            sb.append(StringDecoder.decode(""));

            // ConcurrentSkipListSet iterates in sort order and allows concurrent changes, so the
            // dump is a weakly consistent view: one description plus a separator for each entry.
            for (AdLoaderEntry entry : loaderList) {
                sb.append(entry.loader.getDescription());
                sb.append(StringDecoder.decode(""));
            }
        }

        String sb2 = sb.toString();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944424L) {
            System.out.println(elapsed + "");
        }
        return sb2;
    }

    @Override
    public void removeLoaders(String s) {

        long startTime = System.currentTimeMillis();
        // Passes the prefixed key to the inherited clearLoaders.
        clearLoaders(StringDecoder.decode("") + s);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944424L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void registerLoader(String str, AdLoader adLoader) {

        long startTime = System.currentTimeMillis();
        // The loader is marked as registered before it is added, so once it appears under the
        // prefixed key it already carries that mark.
        adLoader.markRegistered();
        addLoader(StringDecoder.decode("") + str, adLoader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944424L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public AdLoader createLoader(String str, @Nullable String str2, @Nullable String str3, boolean z) {

        long startTime = System.currentTimeMillis();
        // Builds a cacheable request for the prefixed key with the given source id and type. z
        // sets only preload, and fallback and strict keep the builder's defaults.
        AdLoader buildLoader = buildLoader(LoadRequest2.LoaderRequestBuilder.of(StringDecoder.decode("") + str)
                .setCacheable(true).setSourceId(str2).setSourceType(str3)
                .setPreload(z).build());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944424L) {
            System.out.println(elapsed + "");
        }
        return buildLoader;
    }

    @Override
    public boolean hasLoader(String str, @Nullable String str2, @Nullable String str3) {
        long startTime = System.currentTimeMillis();
        // Both optional values go unchanged to hasLoaderFor; only the key gets the prefix.
        boolean hasLoaderFor = hasLoaderFor(StringDecoder.decode("") + str, str2, str3);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944424L) {
            System.out.println(elapsed + "");
        }
        return hasLoaderFor;

    }

    @Override
    public Set<AdLoaderEntry> getLoaders(String str, boolean z) {

        long startTime = System.currentTimeMillis();
        // Returns the set that getLoaderSet gives for the prefixed key; z is passed on without
        // being read here.
        Set<AdLoaderEntry> loaderSet = getLoaderSet(StringDecoder.decode("") + str, z);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944424L) {
            System.out.println(elapsed + "");
        }
        return loaderSet;
    }

    @Override
    public boolean containsLoader(String str, String str2) {

        long startTime = System.currentTimeMillis();
        // A null category returns false at once. Each return path repeats the timing check, so
        // early exits are measured too.
        if (str2 == null) {

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734084944424L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        // Here str2, not str, forms the map key; str is matched against position loader display
        // names further down.
        String category = StringDecoder.decode("") + str2;
        if (loaderSets.containsKey(category)) {
            ConcurrentSkipListSet<AdLoaderEntry> loaderList = loaderSets.get(category);
            Set<AdLoaderEntry> must = loaderList;
            // cleanupExpired runs on the shared set only when the set is non-empty, and always
            // before any matching.
            if (must != null && !loaderList.isEmpty()) {
                cleanupExpired(loaderList);
            }
            if (AppSdk.isDebugMode()) {
                LogUtils.info(logTag, StringDecoder.decode("") + category + StringDecoder.decode("") + loaderList.toString());
            }

            // When filtering is enabled, only loaders that are not idle are checked
            if (AdConfig3.getInstance().isFilterEnabled()) {
                // With filtering on, matching runs over a HashSet copy holding only the non-idle
                // entries. With filtering off, must still points to the live set.
                HashSet<AdLoaderEntry> tempSet = new HashSet<>();
                for (AdLoaderEntry adLoaderEntry : loaderList) {
                    if (!isLoaderIdle(adLoaderEntry.loader)) {
                        tempSet.add(adLoaderEntry);
                    }
                }
                must = tempSet;
            }

            // Returns true on the first entry whose position loader exists and whose display name
            // equals str. For example, with str "banner" only an entry reporting exactly "banner"
            // matches, and entries without a position loader are skipped.
            for (AdLoaderEntry adLoaderWrapper : must) {
                AdPositionLoader adPositionLoader = adLoaderWrapper.loader.getPositionLoader();
                if (null != adPositionLoader && adPositionLoader.getDisplayName().equals(str)) {

                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1734084944424L) {
                        System.out.println(elapsed + "");
                    }
                    return true;
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944424L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    @Override
    public Set<AdLoaderEntry> getCachedLoaders(String s) {
        long startTime = System.currentTimeMillis();
        // Calls the inherited queryLoaders with the prefixed key.
        Set<AdLoaderEntry> loaderSet = queryLoaders(StringDecoder.decode("") + s);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944424L) {
            System.out.println(elapsed + "");
        }
        return loaderSet;
    }

    @Override
    public void storeLoader(String str, AdConfig2 config) {

        long startTime = System.currentTimeMillis();
        // The config is asked for its stored loaders by the raw str, but they are filed under the
        // prefixed key.
        addLoaders(StringDecoder.decode("") + str, config.getStoredLoaders(str));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944424L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public Collection<? extends SortedSet<AdLoaderEntry>> getAllLoaderSets3() {

        long startTime = System.currentTimeMillis();
        // The raw Collection lets the inherited result fit the wildcard return type without an
        // explicit cast.
        Collection allLoaderSets = getAllLoaderSets();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944424L) {
            System.out.println(elapsed + "");
        }
        return allLoaderSets;
    }

    @Override
    public AdLoader[] createLoaders(String str, @Nullable String str2, @Nullable String str3,
                                    @Nullable AdLoader fallbackLoader, boolean strict) {
        long startTime = System.currentTimeMillis();
        // Like createLoader, but returns an array from buildLoaders, adds fallback and strict, and
        // always requests preload.
        AdLoader[] buildLoaders = buildLoaders(LoadRequest2.LoaderRequestBuilder.of(StringDecoder.decode("") + str)
                .setCacheable(true).setSourceId(str2).setSourceType(str3)
                .setFallback(fallbackLoader).setStrict(strict).setPreload(true).build());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944424L) {
            System.out.println(elapsed + "");
        }
        return buildLoaders;
    }

    @Override
    public AdLoader createSimpleLoader(String str, @Nullable String str2, @Nullable String str3) {

        long startTime = System.currentTimeMillis();
        // Builds a non-cacheable request. Preload, fallback and strict are not set, so the
        // builder's defaults apply.
        AdLoader buildLoader = buildLoader(LoadRequest2.LoaderRequestBuilder.of(StringDecoder.decode("") + str)
                .setCacheable(false).setSourceId(str2).setSourceType(str3)
                .build());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944424L) {
            System.out.println(elapsed + "");
        }
        return buildLoader;
    }

    @Override
    public AdLoader createLoaderFull(String str, @Nullable String str2, @Nullable String str3,
                                     @Nullable AdLoader fallbackLoader, boolean z, boolean z2) {

        long startTime = System.currentTimeMillis();
        // z sets strict and z2 sets preload, and the request is cacheable.
        AdLoader buildLoader = buildLoader(LoadRequest2.LoaderRequestBuilder.of(StringDecoder.decode("") + str)
                .setCacheable(true).setSourceId(str2).setSourceType(str3)
                .setFallback(fallbackLoader).setStrict(z).setPreload(z2).build());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944424L) {
            System.out.println(elapsed + "");
        }
        return buildLoader;
    }

    @Override
    public void cacheLoader(String str, AdLoader adLoader) {

        long startTime = System.currentTimeMillis();
        // Passes the raw str to registerLoader, which adds the prefix itself, so the key gets the
        // prefix only once; that call also marks the loader as registered.
        registerLoader(str, adLoader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944424L) {
            System.out.println(elapsed + "");
        }

    }
}
