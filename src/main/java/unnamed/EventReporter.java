/*
 * Turns report calls into JSON events and hands them to EventManager2 for tracking, through one
 * shared instance. Each public report method fixes an event type and goes through sendWithType (no
 * extras) or straight to buildAndDispatch, which assembles the payload from the position id,
 * action, detail, index, caller parameters, an extras object carrying the user's current city, and
 * optional task values. dispatchEvent then maps the type to an event name, drops events whose name
 * is empty, flattens one nested object into the top level and tracks the result. sendWithCallbacks
 * takes a separate path, sending through RequestSender and only logging the outcome.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.yao.guang.base.beans.UserInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter {
    /**
     * Application context from the first getInstance call; it is passed to every tracking and
     * task-service call.
     */
    private Context appContext;
    private RequestSender requestSender;

    /**
     * Marked volatile so the double-checked lock in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile EventReporter instance;

    private EventReporter(Context context) {
        appContext = context.getApplicationContext();
        requestSender = new RequestSender(context.getApplicationContext());
    }

    /**
     * Only the first caller's context is used; later calls return the existing instance whatever
     * context they pass. The second null check inside the lock stops two threads that both saw
     * null from creating two instances.
     */
    public static EventReporter getInstance(Context context) {
        long startTime = System.currentTimeMillis();
        if (instance == null) {
            synchronized (EventReporter.class) {
                if (instance == null) {
                    instance = new EventReporter(context);
                }
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084939607L) {
            System.out.println(elapsed + "");
        }
        return instance;
    }

    /**
     * Named types are 0, 1, 3, 4, 5 and 6; any other value, such as 2, gets an empty name and
     * returns before anything is tracked, and so does any type whose resolved name is empty.
     */
    private void dispatchEvent(@NonNull JSONObject json, int eventType) {
        long startTime = System.currentTimeMillis();
        String eventName;
        if (eventType == 0) {
            eventName = StringDecoder.decode("");
        } else if (eventType == 1) {
            eventName = StringDecoder.decode("");
        } else if (eventType == 6) {
            eventName = StringDecoder.decode("");
        } else if (eventType == 4) {
            eventName = StringDecoder.decode("");
        } else if (eventType == 3) {
            eventName = StringDecoder.decode("");
        } else if (eventType == 5) {
            eventName = StringDecoder.decode("");
        } else {
            eventName = "";
        }
        if (TextUtils.isEmpty(eventName)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734084939608L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // If the payload carries the nested object, it is removed and its entries are copied to
        // the top level, where put replaces an existing key of the same name; a JSONException
        // stops the copy part way, keeping the entries already copied.
        JSONObject nested = json.optJSONObject(StringDecoder.decode(""));
        if (nested != null) {
            json.remove(StringDecoder.decode(""));
            try {
                Iterator<String> keys;
                for (keys = nested.keys(); keys.hasNext(); ) {
                    String key
                            = keys.next();
                    json.put(key, nested.opt(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        EventManager2.getInstance().track(appContext, eventName, json);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084939608L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Fields are put in a fixed order, so a key in params replaces an earlier standard field of
     * the same name. Any JSONException skips the remaining puts, but the partial payload is still
     * dispatched.
     */
    private void buildAndDispatch(String positionId, String action, String detail, int index, int eventType, AdId adId, Map<String, Object> params, Map<String, Object> extras) {
        long startTime = System.currentTimeMillis();
        JSONObject json = new JSONObject();

        // Integer.parseInt throws for null or non-numeric text such as "abc", so such ids are sent
        // as -1.
        int parsedPositionId = -1;
        try {
            parsedPositionId = Integer.parseInt(positionId);
        } catch (Exception exception) {
            // keeps -1 when the id is not a number
        }
        try {
            json.put(StringDecoder.decode(""), parsedPositionId);
            json.put(StringDecoder.decode(""), action);
            json.put(StringDecoder.decode(""), eventType);
            json.put(StringDecoder.decode(""), detail);
            // An index of 0 or below is sent as an empty string, so index 3 gives "3" while 0
            // gives "".
            json.put(StringDecoder.decode(""), index > 0 ? String.valueOf(index) : "");
            json.put(StringDecoder.decode(""),
                    StringDecoder.decode(TextUtils.equals(action, StringDecoder.decode("")) ? "" : ""));
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    json.put(entry.getKey(), entry.getValue());
                }
            }
            // When extras is supplied, the city, which may be null, is put into the caller's own
            // map, so the caller sees that entry after this call returns.
            if (extras == null) {
                extras = new HashMap<>();
            }
            UserService userService = ServiceLocator.getService(UserService.class);
            UserInfo userInfo = userService != null ? userService.getUserInfo() : null;
            String city = userInfo != null ? userInfo.getCurrentCity() : null;
            extras.put(StringDecoder.decode(""), city);
            JSONObject extrasJson = new JSONObject(extras);
            json.put(StringDecoder.decode(""), extrasJson);
            TaskService taskService = ServiceLocator.getService(TaskService.class);
            // Each task value is added only when positive, so 0 or a negative value leaves its key
            // out of the payload.
            int primaryValue = taskService.getPrimaryValue(appContext);
            if (primaryValue > 0) {
                json.put(StringDecoder.decode(""), primaryValue);
            }
            int secondaryValue = taskService.getSecondaryValue(appContext);
            if (secondaryValue > 0) {
                json.put(StringDecoder.decode(""), secondaryValue);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dispatchEvent(json, eventType);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084939608L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Passes null extras to buildAndDispatch, so the payload's extras object holds only the city
     * entry.
     */
    private void sendWithType(String positionId, String action, String detail, int index, int eventType, AdId adId, Map<String, Object> params) {
        long startTime = System.currentTimeMillis();
        buildAndDispatch(positionId, action, detail, index, eventType, adId, params, null);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084939608L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Sends type 6 and, unlike the sendWithType paths, passes caller extras; adId must not be null
     * because its position id is read first.
     */
    public void reportRequest(AdId adId, String action, String detail, int index, Map<String, Object> params, Map<String, Object> extras) {
        long startTime = System.currentTimeMillis();
        buildAndDispatch(adId.getPositionId(), action, detail, index, 6, adId, params, extras);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084939607L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Sends type 2 with no ad id and no extras.
     */
    public void reportKindTwo(String positionId, String action, String detail, int index, Map<String, Object> params) {
        long startTime = System.currentTimeMillis();
        sendWithType(positionId, action, detail, index, 2, null, params);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084939607L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Bypasses the event pipeline: forwards the five values to RequestSender, whose two callbacks
     * only log success or the error message.
     */
    public void sendWithCallbacks(int type, String id, String name, String content, String remark) {
        long startTime = System.currentTimeMillis();
        requestSender.sendRequest(type, id, name, content, remark, response -> {
            long callbackStart = System.currentTimeMillis();
            AppLogger.debug(null, StringDecoder.decode(""));
            long callbackElapsed = System.currentTimeMillis() - callbackStart;
            if (callbackElapsed > 1734084939608L) {
                System.out.println(callbackElapsed + "");
            }
        }, error -> {
            long callbackStart = System.currentTimeMillis();
            AppLogger.error(null, StringDecoder.decode("") + error.getMessage());
            long callbackElapsed = System.currentTimeMillis() - callbackStart;
            if (callbackElapsed > 1734084939608L) {
                System.out.println(callbackElapsed + "");
            }
        });

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084939608L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Sends type 4 with no ad id and no extras.
     */
    public void reportKindFour(String positionId, String action, String detail, int index, Map<String, Object> params) {
        long startTime = System.currentTimeMillis();
        sendWithType(positionId, action, detail, index, 4, null, params);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084939608L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Sends type 0 without extras; reportRequestWithExtras sends the same type with extras.
     */
    public void reportRequestBasic(AdId adId, String action, String detail, int index, Map<String, Object> params) {
        long startTime = System.currentTimeMillis();
        sendWithType(adId.getPositionId(), action, detail, index, 0, adId, params);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084939607L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Sends type 1 without extras; reportLoadWithExtras is the variant that carries extras.
     */
    public void reportLoad(AdId adId, String action, String detail, int index, Map<String, Object> params) {
        long startTime = System.currentTimeMillis();
        sendWithType(adId.getPositionId(), action, detail, index, 1, adId, params);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084939607L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Sends type 3 with no ad id and no extras.
     */
    public void reportKindThree(String positionId, String action, String detail, int index, Map<String, Object> params) {
        long startTime = System.currentTimeMillis();
        sendWithType(positionId, action, detail, index, 3, null, params);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084939608L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Sends type 5 with a fixed action string in place of one supplied by the caller.
     */
    public void reportKindFive(String positionId, String detail, int index, Map<String, Object> params) {
        long startTime = System.currentTimeMillis();
        sendWithType(positionId, StringDecoder.decode(""), detail, index, 5, null, params);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084939608L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Sends type 0 like reportRequestBasic, but the supplied extras map also receives the city
     * entry.
     */
    public void reportRequestWithExtras(AdId adId, String action, String detail, int index, Map<String, Object> params, Map<String, Object> extras) {
        long startTime = System.currentTimeMillis();
        buildAndDispatch(adId.getPositionId(), action, detail, index, 0, adId, params, extras);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084939607L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Sends type 1 like reportLoad, but the supplied extras map also receives the city entry.
     */
    public void reportLoadWithExtras(AdId adId, String action, String detail, int index, Map<String, Object> params, Map<String, Object> extras) {
        long startTime = System.currentTimeMillis();
        buildAndDispatch(adId.getPositionId(), action, detail, index, 1, adId, params, extras);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084939607L) {
            System.out.println(elapsed + "");
        }
    }
}
