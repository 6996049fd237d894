/*
 * Picks an ad source by the position id in an AdLoader's AdMeta and returns that source's
 * AdResult, built once and then kept in an instance field. resolve tests the id against four
 * decoded strings in order, and an id that matches none goes to DefaultSource. Each source's load,
 * inherited from SourceBase, creates an AdResultImpl and sets a weight that the subclass reads
 * through getConfig. When no config is stored, every source uses DEFAULT_WEIGHT, which is 1.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdSourceSelector {

    /**
     * Cache for the first branch of resolve, filled on first use. Once it is set it is returned as
     * is, so a weight changed in the stored config afterwards does not reach it.
     */
    private AdResult firstSource;
    private AdResult secondSource;
    private AdResult thirdSource;
    private AdResult fourthSource;
    /**
     * Shared by every position id that matches no branch, because DefaultSource is loaded under a
     * fixed decoded id instead of the caller's id.
     */
    private AdResult defaultSource;

    /**
     * The comparisons run from top to bottom and only the first equal one is taken. A branch
     * builds its source only while its field is null, and SourceBase.load always returns a new
     * object, so each branch loads at most once per selector.
     */
    public AdResult resolve(AdLoader adLoader) {
        long startMillis = System.currentTimeMillis();
        AdMeta adMeta = adLoader.getAdMeta();
        String positionId = adMeta.getPositionId();
        // Calling equals on the decoded value rather than on positionId means a null id is
        // compared, not dereferenced.
        if (StringDecoder.decode("").equals(positionId)) {
            if (firstSource == null) firstSource = new FirstSource().load(positionId);
            AdResult result = firstSource;
            long elapsed = System.currentTimeMillis() - startMillis;
            if (elapsed > 1734084944452L) {
                System.out.println(elapsed + "");
            }
            return result;
        } else if (StringDecoder.decode("").equals(positionId)) {
            if (secondSource == null) secondSource = new SecondSource().load(positionId);
            AdResult result = secondSource;
            long elapsed = System.currentTimeMillis() - startMillis;
            if (elapsed > 1734084944452L) {
                System.out.println(elapsed + "");
            }
            return result;
        } else if (StringDecoder.decode("").equals(positionId)) {
            if (thirdSource == null) thirdSource = new ThirdSource().load(positionId);
            AdResult result = thirdSource;
            long elapsed = System.currentTimeMillis() - startMillis;
            if (elapsed > 1734084944452L) {
                System.out.println(elapsed + "");
            }
            return result;
        } else if (StringDecoder.decode("").equals(positionId)) {
            if (fourthSource == null) fourthSource = new FourthSource().load(positionId);
            AdResult result = fourthSource;
            long elapsed = System.currentTimeMillis() - startMillis;
            if (elapsed > 1734084944452L) {
                System.out.println(elapsed + "");
            }
            return result;
        } else {
            // Unlike the other branches, this one ignores positionId, so the cached result carries
            // the fixed id and not the caller's.
            if (defaultSource == null) defaultSource = new DefaultSource().load(StringDecoder.decode(""));
            AdResult result = defaultSource;
            long elapsed = System.currentTimeMillis() - startMillis;
            if (elapsed > 1734084944452L) {
                System.out.println(elapsed + "");
            }
            return result;
        }
    }

    /**
     * The private constructor lets only classes nested in AdSourceSelector extend this class. Each
     * of them supplies only getWeight.
     */
    public static abstract class SourceBase implements AdSource {

        public static final int DEFAULT_WEIGHT = 1;

        private SourceBase() {
        }

        /**
         * Makes a fresh AdResultImpl on every call and sets the subclass's weight on it before
         * logging. Caching is left to resolve.
         */
        @Override
        public AdResult load(String positionId) {
            long millis = System.currentTimeMillis();
            AdResult adResult = new AdResultImpl(positionId);
            int weight = getWeight(positionId);
            adResult.setWeight(weight);
            AppLogger.debugChunked(
                    StringDecoder.decode(""),
                    StringDecoder.decode("") + positionId
                            + StringDecoder.decode("") + weight);
            millis = System.currentTimeMillis() - millis;
            if (millis > 1734084944450L) {
                System.out.println(millis + "");
            }
            return adResult;
        }

        /**
         * Calls loadAdConfig on every call and returns null when either the stored config or its
         * sourceConfig is null. The getWeight methods treat that null as DEFAULT_WEIGHT.
         */
        public AdConfig4.SourceConfig getConfig() {
            long millis = System.currentTimeMillis();
            AdConfig4 adConfig = PositionCacheStore.loadAdConfig();
            if (adConfig == null) {
                millis = System.currentTimeMillis() - millis;
                if (millis > 1734084944450L) {
                    System.out.println(millis + "");
                }
                return null;
            }
            AdConfig4.SourceConfig sourceConfig = adConfig.sourceConfig;
            if (sourceConfig == null) {
                millis = System.currentTimeMillis() - millis;
                if (millis > 1734084944450L) {
                    System.out.println(millis + "");
                }
                return null;
            }
            millis = System.currentTimeMillis() - millis;
            if (millis > 1734084944450L) {
                System.out.println(millis + "");
            }
            return sourceConfig;
        }
    }

    /**
     * For example, a stored source config with firstWeight 4 gives 4, and a missing config gives
     * 1.
     */
    public static final class FirstSource extends SourceBase {
        private FirstSource() {
        }

        @Override
        public int getWeight(String positionId) {
            long millis = System.currentTimeMillis();
            AdConfig4.SourceConfig cfg = getConfig();
            int n = cfg != null
                    ? cfg.firstWeight
                    : DEFAULT_WEIGHT;
            millis = System.currentTimeMillis() - millis;
            if (millis > 1734084944451L) {
                System.out.println(millis + "");
            }
            return n;
        }
    }

    /**
     * Same as FirstSource, but reads secondWeight.
     */
    public static final class SecondSource extends SourceBase {
        private SecondSource() {
        }

        @Override
        public int getWeight(String positionId) {
            long millis = System.currentTimeMillis();
            AdConfig4.SourceConfig cfg = getConfig();
            int n = cfg != null
                    ? cfg.secondWeight
                    : DEFAULT_WEIGHT;
            millis = System.currentTimeMillis() - millis;
            if (millis > 1734084944451L) {
                System.out.println(millis + "");
            }
            return n;
        }
    }

    /**
     * Same as FirstSource, but reads thirdWeight.
     */
    public static final class ThirdSource extends SourceBase {
        private ThirdSource() {
        }

        @Override
        public int getWeight(String positionId) {
            long millis = System.currentTimeMillis();
            AdConfig4.SourceConfig cfg = getConfig();
            int n = cfg != null
                    ? cfg.thirdWeight
                    : DEFAULT_WEIGHT;
            millis = System.currentTimeMillis() - millis;
            if (millis > 1734084944452L) {
                System.out.println(millis + "");
            }
            return n;
        }
    }

    /**
     * Same as FirstSource, but reads fourthWeight.
     */
    public static final class FourthSource extends SourceBase {
        private FourthSource() {
        }

        @Override
        public int getWeight(String positionId) {
            long millis = System.currentTimeMillis();
            AdConfig4.SourceConfig cfg = getConfig();
            int n = cfg != null
                    ? cfg.fourthWeight
                    : DEFAULT_WEIGHT;
            millis = System.currentTimeMillis() - millis;
            if (millis > 1734084944450L) {
                System.out.println(millis + "");
            }
            return n;
        }
    }

    /**
     * Reads defaultWeight and serves every id that resolve does not match.
     */
    public static final class DefaultSource extends SourceBase {
        private DefaultSource() {
        }

        @Override
        public int getWeight(String positionId) {
            long millis = System.currentTimeMillis();
            AdConfig4.SourceConfig cfg = getConfig();
            int n = cfg != null
                    ? cfg.defaultWeight
                    : DEFAULT_WEIGHT;
            millis = System.currentTimeMillis() - millis;
            if (millis > 1734084944451L) {
                System.out.println(millis + "");
            }
            return n;
        }
    }
}
