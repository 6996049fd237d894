package unnamed;

import android.media.metrics.LogSessionId;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

/**
 * Compat wrapper for {@link LogSessionId}.
 */
public final class LogSessionCompat {

    /**
     * A session with no logging ID, equivalent to {@link LogSessionId#LOG_SESSION_ID_NONE} on API
     * levels 31 and above.
     */
    public static final LogSessionCompat DEFAULT =
            (SdkVersion.SDK_INT < 31
                    ? new LogSessionCompat()
                    : new LogSessionCompat(LogSessionWrapper.NONE));

    @Nullable private final LogSessionWrapper delegate;

    /**
     * Creates an instance without a session id; only allowed below API level 31.
     */
    public LogSessionCompat() {
        this((LogSessionWrapper) null);
        Checks2.checkState(SdkVersion.SDK_INT < 31);
    }

    /**
     * Returns the wrapped {@link LogSessionId}.
     *
     * @return The wrapped {@link LogSessionId}.
     */
    @RequiresApi(31)
    public LogSessionId getSessionId() {
        return Checks2.checkNotNull(delegate).sessionId;
    }

    /**
     * Creates an instance wrapping the given {@link LogSessionId}.
     *
     * @param logSessionId The {@link LogSessionId} to wrap.
     */
    @RequiresApi(31)
    public LogSessionCompat(LogSessionId logSessionId) {
        this(new LogSessionWrapper(logSessionId));
    }

    private LogSessionCompat(@Nullable LogSessionWrapper logSessionWrapper) {
        delegate = logSessionWrapper;
    }

    @RequiresApi(31)
    public static final class LogSessionWrapper {

        public static final LogSessionWrapper NONE =
                new LogSessionWrapper(LogSessionId.LOG_SESSION_ID_NONE);

        public final LogSessionId sessionId;

        public LogSessionWrapper(LogSessionId sessionId) {
            this.sessionId = sessionId;
        }
    }
}
