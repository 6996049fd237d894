/*
 * Static accessors that each look up a ClientConfigTracer for the given Context and return one of
 * its values, or null (false for the two boolean methods) when no tracer comes back. getPrimaryId
 * and getSecondaryId look up with peekInstance, every other method with getInstance. The class
 * keeps no state, so each call repeats its own lookup.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public class ClientInfoUtil {

    /**
     * Uses peekInstance rather than getInstance, so it yields null whenever peekInstance finds no
     * tracer for this context.
     */
    public static String getPrimaryId(Context context) {
        ClientConfigTracer sClientConfigTracer = ClientConfigTracer.peekInstance(context);
        if (sClientConfigTracer == null) {
            return null;
        } else {
            String result = sClientConfigTracer.primaryId();
            return result;
        }
    }


    /**
     * Same peekInstance lookup as getPrimaryId, returning the tracer's secondaryId.
     */
    public static String getSecondaryId(Context context) {
        ClientConfigTracer sClientConfigTracer = ClientConfigTracer.peekInstance(context);
        if (sClientConfigTracer == null) {
            return null;
        } else {
            String result = sClientConfigTracer.secondaryId();
            return result;
        }
    }


    /**
     * From here on each method looks up with getInstance; a null tracer still produces null.
     */
    public static String getDeviceToken(Context context) {
        ClientConfigTracer sClientConfigTracer = ClientConfigTracer.getInstance(context);
        if (sClientConfigTracer == null) {
            return null;
        } else {
            String result = sClientConfigTracer.deviceToken();
            return result;
        }
    }


    public static String getClientId(Context context) {
        ClientConfigTracer sClientConfigTracer = ClientConfigTracer.getInstance(context);
        if (sClientConfigTracer == null) {
            return null;
        } else {
            String result = sClientConfigTracer.clientId();
            return result;
        }
    }


    public static String getSessionId(Context context) {
        ClientConfigTracer sClientConfigTracer = ClientConfigTracer.getInstance(context);
        if (sClientConfigTracer == null) {
            return null;
        } else {
            String result = sClientConfigTracer.sessionId();
            return result;
        }
    }


    /**
     * Returns the tracer's filter result as a raw List with no element type, and null rather than
     * an empty list when no tracer is found.
     */
    public static List filterValues(Context context, List<String> values) {
        ClientConfigTracer sClientConfigTracer = ClientConfigTracer.getInstance(context);
        if (sClientConfigTracer == null) {
            return null;
        } else {
            List result = sClientConfigTracer.filter(values);
            return result;
        }
    }


    public static String getConfigVersion(Context context) {
        ClientConfigTracer sClientConfigTracer = ClientConfigTracer.getInstance(context);
        if (sClientConfigTracer == null) {
            return null;
        } else {
            String result = sClientConfigTracer.configVersion();
            return result;
        }
    }


    public static String getChannel(Context context) {
        ClientConfigTracer sClientConfigTracer = ClientConfigTracer.getInstance(context);
        if (sClientConfigTracer == null) {
            return null;
        } else {
            String result = sClientConfigTracer.channel();
            return result;
        }
    }


    /**
     * The tracer is only checked for null: the answer itself comes from the static
     * ClientConfigTracer.supported(), not from the looked-up instance.
     */
    public static boolean isSupported(Context context) {
        ClientConfigTracer sClientConfigTracer = ClientConfigTracer.getInstance(context);
        if (sClientConfigTracer == null) {
            return false;
        } else {
            boolean result = ClientConfigTracer.supported();
            return result;
        }
    }


    public static String getRegion(Context context) {
        ClientConfigTracer sClientConfigTracer = ClientConfigTracer.getInstance(context);
        if (sClientConfigTracer == null) {
            return null;
        } else {
            String result = sClientConfigTracer.region();
            return result;
        }
    }


    public static String getSignature(Context context) {
        ClientConfigTracer sClientConfigTracer = ClientConfigTracer.getInstance(context);
        if (sClientConfigTracer == null) {
            return null;
        } else {
            String result = sClientConfigTracer.signature();
            return result;
        }
    }


    public static String getTraceId(Context context) {
        ClientConfigTracer sClientConfigTracer = ClientConfigTracer.getInstance(context);
        if (sClientConfigTracer == null) {
            return null;
        } else {
            String result = sClientConfigTracer.traceId();
            return result;
        }
    }


    /**
     * Returns false when no tracer exists, otherwise the tracer's matchesAll result; values is
     * passed on unchanged, empty or not.
     */
    public static boolean containsAll(Context context, List<String> values) {
        ClientConfigTracer sClientConfigTracer = ClientConfigTracer.getInstance(context);
        if (sClientConfigTracer == null) {
            return false;
        } else {
            boolean containsAll = sClientConfigTracer.matchesAll(values);
            return containsAll;
        }
    }
}
