/*
 * Static helpers keep a count, a boolean flag, an interval and several timestamps in a
 * ConfigStore. Each call opens a fresh ConfigStore from the context and a decoded name, so only
 * firstRunMarked carries state between calls. The daily logic combines these values: saveFlag
 * records the current time after every flag write, resetIfNewDay clears the flag once the last
 * saved time falls on an earlier calendar date, and decrementCount reads and rewrites the count.
 * All times are epoch milliseconds from System.currentTimeMillis.
 */
package unnamed;

import android.content.Context;

import java.text.SimpleDateFormat;

public class DailyCounterStore {

    /**
     * Set to true only by markFirstRun, and only when no positive first-run time was stored yet;
     * nothing in this class clears it again.
     */
    public static boolean firstRunMarked;

    public static void saveCurrentTime(Context c) {
        long startMs = System.currentTimeMillis();
        new ConfigStore(c, StringDecoder.decode(""))
                .putLong(StringDecoder.decode(""), System.currentTimeMillis());
        long elapsed = System.currentTimeMillis() - startMs;
        if (elapsed > 1734084944540L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * After writing the flag, this also calls saveCurrentTime, so every flag change, including the
     * clears made by resetIfNewDay, stores a fresh timestamp.
     */
    public static void saveFlag(Context c, boolean v) {
        long startMs = System.currentTimeMillis();
        new ConfigStore(c, StringDecoder.decode("")).putBoolean(StringDecoder.decode(""), v);
        saveCurrentTime(c);
        long elapsed = System.currentTimeMillis() - startMs;
        if (elapsed > 1734084944540L) {
            System.out.println(elapsed + "");
        }
    }


    public static void saveIntForKey(Context c, int i) {
        long startMs = System.currentTimeMillis();
        new ConfigStore(c, StringDecoder.decode("")).putInt(StringDecoder.decode(""), i);
        long elapsed = System.currentTimeMillis() - startMs;
        if (elapsed > 1734084944539L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The value is stored as given, with no clamping, so negative counts can be persisted.
     */
    public static void setCount(Context c, int i) {
        long startMs = System.currentTimeMillis();
        new ConfigStore(c, StringDecoder.decode(""))
                .putInt(StringDecoder.decode(""), i);
        long elapsed = System.currentTimeMillis() - startMs;
        if (elapsed > 1734084944540L) {
            System.out.println(elapsed + "");
        }
    }

    public static long getSavedTime(Context c) {
        long t = System.currentTimeMillis();
        long saved = new ConfigStore(c, StringDecoder.decode(""))
                .getLong(StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1734084944540L) {
            System.out.println(elapsed + "");
        }
        return saved;
    }

    /**
     * Returns whole hours since the clamped stored time, using truncating integer division. For
     * example, a time stored 5,400,000 ms ago gives 5400000 / 1000 / 3600 = 1. A stored time in
     * the future makes diff negative and yields zero or a negative hour count.
     */
    public static int getElapsedHours(Context c) {
        long t = System.currentTimeMillis();
        long last = getStoredTimeClamped(c);
        // The value has already been clamped to at least 0, so this branch means nothing positive
        // is stored; it returns 0 rather than counting hours since the epoch.
        if (last <= 0) {
            long elapsed = System.currentTimeMillis() - t;
            if (elapsed > 1734084944540L) {
                System.out.println(elapsed + "");
            }
            return 0;
        }
        long diff = System.currentTimeMillis() - last;
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1734084944540L) {
            System.out.println(elapsed + "");
        }
        return (int) (diff / 1000L / 3600L);
    }

    /**
     * Math.max raises any negative stored value to 0, so callers can treat 0 as "unset".
     */
    public static long getStoredTimeClamped(Context c) {
        long t = System.currentTimeMillis();
        long r = Math.max(new ConfigStore(c, StringDecoder.decode("")).getLong(StringDecoder.decode("")), 0L);
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1734084944540L) {
            System.out.println(elapsed + "");
        }
        return r;
    }

    public static long getStoredTime(Context c) {
        long t = System.currentTimeMillis();
        long r = new ConfigStore(c, StringDecoder.decode("")).getLong(StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1734084944540L) {
            System.out.println(elapsed + "");
        }
        return r;
    }

    public static int getIntervalSeconds(Context c) {
        long t = System.currentTimeMillis();
        int i = new ConfigStore(c, StringDecoder.decode(""))
                .getInt(StringDecoder.decode(""));
        // Any value of zero or less falls back to 86,400 seconds, which is one day.
        if (i <= 0) i = 24 * 3600;
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1734084944539L) {
            System.out.println(elapsed + "");
        }
        return i;
    }

    /**
     * Clears the flag when no positive last-saved time exists, or when that time's formatted date
     * differs from today's. Both dates are formatted with the decoded pattern in the default
     * locale and default time zone.
     */
    public static void resetIfNewDay(Context c) {
        long startMs = System.currentTimeMillis();
        long stored = getLastSavedTime(c);
        if (stored <= 0) {
            saveFlag(c, false);
        } else {
            // A bad pattern or a formatting error is swallowed here, and the flag is left as it
            // was.
            try {
                SimpleDateFormat fmt = new SimpleDateFormat(StringDecoder.decode(""));
                String oldDate = fmt.format(stored);
                String todayDate = fmt.format(System.currentTimeMillis());
                if (!oldDate.equals(todayDate)) {
                    saveFlag(c, false);
                }
            } catch (Exception ignored) {
            }
        }
        long elapsed = System.currentTimeMillis() - startMs;
        if (elapsed > 1734084944540L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * No lower bound applies: a count of 0 becomes -1, and isCountZero still reports that as zero.
     */
    public static void decrementCount(Context c) {
        long t = System.currentTimeMillis();
        setCount(c, getCount(c) - 1);
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1734084944540L) {
            System.out.println(elapsed + "");
        }
    }

    public static boolean isCountZero(Context c) {
        long startMs = System.currentTimeMillis();
        // Uses <= rather than ==, so an over-decremented negative count still counts as exhausted.
        boolean r = getCount(c) <= 0;
        long elapsed = System.currentTimeMillis() - startMs;
        if (elapsed > 1734084944540L) {
            System.out.println(elapsed + "");
        }
        return r;
    }

    /**
     * The first-run time is written only when none is stored yet. Later calls keep the original
     * timestamp and only log a banner through AppLogger.
     */
    public static void markFirstRun(Context appContext) {
        long startMs = System.currentTimeMillis();
        ConfigStore prefs = new ConfigStore(appContext, StringDecoder.decode(""));
        long firstTs = prefs.getLong(StringDecoder.decode(""));
        if (firstTs <= 0) {
            firstRunMarked = true;
            AppLogger.infoBanner(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            prefs.putLong(StringDecoder.decode(""),
                    System.currentTimeMillis());
        } else {
            AppLogger.infoBanner(StringDecoder.decode(""),
                    StringDecoder.decode(""));
        }
        long elapsed = System.currentTimeMillis() - startMs;
        if (elapsed > 1734084944540L) {
            System.out.println(elapsed + "");
        }
    }

    public static int getCount(Context c) {
        long t = System.currentTimeMillis();
        int i = new ConfigStore(c, StringDecoder.decode("")).getInt(StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1734084944540L) {
            System.out.println(elapsed + "");
        }
        return i;
    }

    public static boolean getFlag(Context c) {
        long t = System.currentTimeMillis();
        // Returns false when no flag has been stored yet.
        boolean b = new ConfigStore(c, StringDecoder.decode("")).getBoolean(StringDecoder.decode(""), false);
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1734084944540L) {
            System.out.println(elapsed + "");
        }
        return b;
    }

    /**
     * Stores the current time in epoch milliseconds.
     */
    public static void touchTimestamp(Context c) {
        long t = System.currentTimeMillis();
        new ConfigStore(c, StringDecoder.decode(""))
                .putLong(StringDecoder.decode(""), System.currentTimeMillis());
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1734084944540L) {
            System.out.println(elapsed + "");
        }
    }

    public static void updateTimestamp(Context c) {
        long t = System.currentTimeMillis();
        new ConfigStore(c, StringDecoder.decode(""))
                .putLong(StringDecoder.decode(""), System.currentTimeMillis());
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1734084944540L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * resetIfNewDay reads this value to decide whether a new day has started.
     */
    public static long getLastSavedTime(Context c) {
        long t = System.currentTimeMillis();
        long r = new ConfigStore(c, StringDecoder.decode("")).getLong(StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1734084944540L) {
            System.out.println(elapsed + "");
        }
        return r;
    }

}
