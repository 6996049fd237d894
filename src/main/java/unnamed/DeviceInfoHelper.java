/*
 * Builds the device and app description that goes into request JSON, and wraps JSON objects and
 * arrays under a single key. buildDeviceInfo gathers its values from the AppConfig and UserService
 * it looks up through ServiceLocator, from DeviceInfo3 and from android.os.Build, and passes
 * identifiers through Encryptor or Convert. addDeviceInfo attaches that description to a caller's
 * object and then nests the result with wrapInObject, which getDataObject can read back with
 * optJSONObject. The identifier getters pick a decoded string by AppConfig.getKeyType(). Every
 * method is static, and no state is kept between calls.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.yao.guang.base.beans.UserInfo;
import com.yao.guang.convert.Convert;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     Describe : 设备信息工具类
 * </pre>
 */
public class DeviceInfoHelper {

    /**
     * Holds the same value as DEFAULT_FLAG, and no method in this class reads either constant.
     */
    @Deprecated
    public static final int LEGACY_FLAG = 0;
    public static final int DEFAULT_FLAG = 0;

    /**
     * The result ends with the current time in milliseconds, so two calls with the same arguments
     * return different strings.
     */
    public static String concatWithTimestamp(String key, String deviceId, String deviceInfo) {
    long startTime = System.currentTimeMillis();
    StringBuilder builder = new StringBuilder();
    builder.append(key);
    builder.append(deviceId);
    builder.append(deviceInfo);
    // StringBuilder.indexOf searches everything appended so far, so which string is appended here
    // depends on whether the decoded text already occurs in key, deviceId or deviceInfo.
    if (builder.indexOf(StringDecoder.decode("")) == -1) {
    builder.append(StringDecoder.decode(""));
        } else {
    builder.append(StringDecoder.decode(""));
        }
    builder.append(StringDecoder.decode(""));
    builder.append(System.currentTimeMillis());
    
    // Measures the time since the method started and prints it to standard output only when it
    // exceeds the constant; the same check closes every method in this class.
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734084943051L) {
    System.out.println(elapsed+"");
    };
    return builder.toString();
    }

    /**
     * Looks up AppConfig again on every call, and the result is not null-checked, so the getters
     * that call this throw a NullPointerException if no AppConfig is registered.
     */
    private static AppConfig getConfigManager() {
    long startTime = System.currentTimeMillis();
    AppConfig config = ServiceLocator.getService(AppConfig.class);
    
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734084943051L) {
    System.out.println(elapsed+"");
    };
    return config;
    }

    /**
     * 根据类型返回对应的字符串
     */
    public static String getDeviceId() {
    long startTime = System.currentTimeMillis();
    AppConfig config = getConfigManager();
    // getKeyType() may be called up to three times, once per test; value 1 and any value other
    // than 0, 2 or 3 fall through to the final branch.
    if (config.getKeyType() == 0) {
    String result = StringDecoder.decode("");
    
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734084943051L) {
    System.out.println(elapsed+"");
    };
    return result;
        } else if (config.getKeyType() == 2) {
    String result = StringDecoder.decode("");
    
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734084943051L) {
    System.out.println(elapsed+"");
    };
    return result;
        } else if (config.getKeyType() == 3) {
    String result = StringDecoder.decode("");
    
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734084943051L) {
    System.out.println(elapsed+"");
    };
    return result;
        } else {
    String result = StringDecoder.decode("");
    
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734084943051L) {
    System.out.println(elapsed+"");
    };
    return result;
        }
    }

    /**
     * Chooses its return value by key type in the same way as getDeviceId and reads nothing from
     * the device.
     */
    public static String getOaid() {
    long startTime = System.currentTimeMillis();
    AppConfig config = getConfigManager();
    if (config.getKeyType() == 0) {
    String result = StringDecoder.decode("");
    
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734084943051L) {
    System.out.println(elapsed+"");
    };
    return result;
        } else if (config.getKeyType() == 2) {
    String result = StringDecoder.decode("");
    
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734084943051L) {
    System.out.println(elapsed+"");
    };
    return result;
        } else if (config.getKeyType() == 3) {
    String result = StringDecoder.decode("");
    
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734084943051L) {
    System.out.println(elapsed+"");
    };
    return result;
        } else {
    String result = StringDecoder.decode("");
    
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734084943051L) {
    System.out.println(elapsed+"");
    };
    return result;
        }
    }


    /**
     * Chooses its return value by key type in the same way as getDeviceId and reads nothing from
     * the device.
     */
    public static String getImei() {
    long startTime = System.currentTimeMillis();
    AppConfig config = getConfigManager();
    if (config.getKeyType() == 0) {
    String result = StringDecoder.decode("");
    
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734084943051L) {
    System.out.println(elapsed+"");
    };
    return result;
        } else if (config.getKeyType() == 2) {
    String result = StringDecoder.decode("");
    
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734084943051L) {
    System.out.println(elapsed+"");
    };
    return result;
        } else if (config.getKeyType() == 3) {
    String result = StringDecoder.decode("");
    
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734084943051L) {
    System.out.println(elapsed+"");
    };
    return result;
        } else {
    String result = StringDecoder.decode("");
    
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734084943051L) {
    System.out.println(elapsed+"");
    };
    return result;
        }
    }

    /**
     * Chooses its return value by key type in the same way as getDeviceId and reads nothing from
     * the device.
     */
    public static String getAndroidId() {
    long startTime = System.currentTimeMillis();
    AppConfig config = getConfigManager();
    if (config.getKeyType() == 0) {
    String result = StringDecoder.decode("");
    
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734084943051L) {
    System.out.println(elapsed+"");
    };
    return result;
        } else if (config.getKeyType() == 2) {
    String result = StringDecoder.decode("");
    
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734084943051L) {
    System.out.println(elapsed+"");
    };
    return result;
        } else if (config.getKeyType() == 3) {
    String result = StringDecoder.decode("");
    
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734084943051L) {
    System.out.println(elapsed+"");
    };
    return result;
        } else {
    String result = StringDecoder.decode("");
    
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734084943051L) {
    System.out.println(elapsed+"");
    };
    return result;
        }
    }


    /**
     * 封装array
     *
     * @param array
     */
    public static JSONObject wrapArray(JSONArray array) {
    long startTime = System.currentTimeMillis();
    JSONObject wrapper = new JSONObject();
    try {
    // Any exception from put is swallowed, so on failure the caller gets an empty object instead
    // of an error.
    wrapper.put(StringDecoder.decode(""), array);
        } catch (Exception e) {

        }
    
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734084943052L) {
    System.out.println(elapsed+"");
    }
    return wrapper;
    }


    /**
     * 添加设备信息
     *
     * @param json Json
     * @param context
     */
    public static JSONObject addDeviceInfo(JSONObject json, Context context) {
    long startTime = System.currentTimeMillis();
    try {
    // Modifies the caller's object in place; if put fails, the trace is printed and the object is
    // still wrapped without the device entry.
    json.put(StringDecoder.decode(""), buildDeviceInfo(context));
        } catch (JSONException e) {
    e.printStackTrace();
        }
    // The returned object is a new outer object holding json, unless wrapInObject fails, in which
    // case it is json itself.
    JSONObject wrapped = wrapInObject(json);
    
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734084943052L) {
    System.out.println(elapsed+"");
    }
    return wrapped;
    }




    /**
     * TextUtils.isEmpty treats null and "" alike, so DeviceInfo3 is asked only when AppConfig has
     * no usable id.
     */
    public static String getUniqueId(Context context){
    long startTime = System.currentTimeMillis();
    String uniqueId = ServiceLocator.getService(AppConfig.class).getUniqueId();
        if(TextUtils.isEmpty(uniqueId)){
    uniqueId = DeviceInfo3.getUniqueId(context);
        }
    
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734084943052L) {
    System.out.println(elapsed+"");
    }
    return uniqueId;
    }

    /**
     * 构建设备信息
     */
    public static JSONObject buildDeviceInfo(Context context) {
    long startTime = System.currentTimeMillis();
    JSONObject deviceInfo = new JSONObject();
    // AppConfig is used without a null check, while UserService is checked further down, so only
    // the user service is allowed to be absent.
    AppConfig config = ServiceLocator.getService(AppConfig.class);
    UserService userService = ServiceLocator.getService(UserService.class);
    // With a null context nothing is added and an empty object is returned.
    if (context != null) {
    try {
    String uniqueId;
    // When a fixed id is configured, neither AppConfig.getUniqueId nor DeviceInfo3 is consulted.
    if (config.useFixedDeviceId()) {
    uniqueId = StringDecoder.decode("");
    } else {
    uniqueId = config.getUniqueId();
    if (TextUtils.isEmpty(uniqueId)) {
    uniqueId = DeviceInfo3.getUniqueId(context);
                    }
                }

    // This inner try keeps a failure in Encryptor or Convert from stopping the fields collected
    // after it.
    try {
    // The same id is stored twice under two keys, once through Encryptor and once through Convert;
    // an empty id gives "" for both.
    String encryptedId = !TextUtils.isEmpty(uniqueId) ? Encryptor.encrypt(uniqueId) : "";
    deviceInfo.put(StringDecoder.decode(""), encryptedId);
    String encodedId = !TextUtils.isEmpty(uniqueId) ? Convert.encode(uniqueId) : "";
    deviceInfo.put(StringDecoder.decode(""), encodedId);
    } catch (Exception e) {
    e.printStackTrace();
                }



    // The hardware id gets its own try, so a failure here drops only this field.
    try {
    String hardwareId = DeviceInfo3.getHardwareId(context);
    String encryptedHardwareId = !TextUtils.isEmpty(hardwareId) ? Encryptor.encrypt(hardwareId) : "";
    deviceInfo.put(StringDecoder.decode(""), encryptedHardwareId);
                } catch (Exception e) {
    e.printStackTrace();
                }



    deviceInfo.put(StringDecoder.decode(""), StringDecoder.decode(""));

    // In Android's org.json, putting a null value removes the key, so null config values leave
    // their field out instead of storing null.
    deviceInfo.put(StringDecoder.decode(""), config.getProductId());

    deviceInfo.put(StringDecoder.decode(""), config.getChannel());

    deviceInfo.put(StringDecoder.decode(""), config.getActivityChannel());

    deviceInfo.put(StringDecoder.decode(""), config.getSDKVersionName());

    deviceInfo.put(StringDecoder.decode(""), config.getSDKVersionCode());

    // The version code comes from the host app's own package name, not from the SDK values written
    // just above.
    deviceInfo.put(StringDecoder.decode(""), AppHelper.getVersionCode(context, context.getPackageName()));

    deviceInfo.put(StringDecoder.decode(""), config.getOaid());

    deviceInfo.put(StringDecoder.decode(""), config.getVaid());

    // The serial number is added only when non-empty, so the output has no serial key at all
    // rather than an empty one.
    try {
    String serial = config.getSerial();
    if (!TextUtils.isEmpty(serial)) {
    String encryptedSerial = Encryptor.encrypt(serial);
    deviceInfo.put(StringDecoder.decode(""), encryptedSerial);
                }
            } catch (Exception e) {
    e.printStackTrace();
            }

    String deviceName = config.getDeviceName();
    // The charset name passed to URLEncoder comes from the decoder; if the platform does not
    // support it, UnsupportedEncodingException reaches the outer catch and the fields after this
    // line are left out.
    String encodedName = !TextUtils.isEmpty(deviceName) ? URLEncoder.encode(deviceName, StringDecoder.decode("")) : "";
    deviceInfo.put(StringDecoder.decode(""), encodedName);

    deviceInfo.put(StringDecoder.decode(""), Build.BRAND);
    deviceInfo.put(StringDecoder.decode(""), Build.MANUFACTURER);

    deviceInfo.put(StringDecoder.decode(""), Build.MODEL);

    deviceInfo.put(StringDecoder.decode(""), Build.VERSION.RELEASE);

    deviceInfo.put(StringDecoder.decode(""), context.getPackageName());
    if (!TextUtils.isEmpty(config.getExtraInfo())) {
    deviceInfo.put(StringDecoder.decode(""), config.getExtraInfo());
                }

    // A missing user service or user info only skips the user id; the host version below is still
    // added.
    if (userService != null) {
    // 如果有用户信息，传递userid
    UserInfo userInfo = userService.getUserInfo();
    if (userInfo != null) {
    deviceInfo.put(StringDecoder.decode(""), userInfo.getUserId());
                    }
                }

    // The outer catches stop collection at the first failing put, so the object keeps every field
    // added before the failure and none after.
    deviceInfo.put(StringDecoder.decode(""), config.getHostVersion());
            } catch (JSONException e) {
    e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
    e.printStackTrace();
            } catch (Exception e) {
    e.printStackTrace();
            }
        }
    
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734084943051L) {
    System.out.println(elapsed+"");
    }
    return deviceInfo;
    }


    /**
     * Chooses its return value by key type in the same way as getDeviceId and reads nothing from
     * the device.
     */
    public static String getMacAddress() {
    long startTime = System.currentTimeMillis();
    AppConfig config = getConfigManager();
    if (config.getKeyType() == 0) {
    String result = StringDecoder.decode("");
    
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734084943051L) {
    System.out.println(elapsed+"");
    };
    return result;
        } else if (config.getKeyType() == 2) {
    String result = StringDecoder.decode("");
    
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734084943051L) {
    System.out.println(elapsed+"");
    };
    return result;
        } else if (config.getKeyType() == 3) {
    String result = StringDecoder.decode("");
    
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734084943051L) {
    System.out.println(elapsed+"");
    };
    return result;
        } else {
    String result = StringDecoder.decode("");
    
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734084943051L) {
    System.out.println(elapsed+"");
    };
    return result;
        }
    }

    /**
     * 封装json
     *
     * @param json
     */
    public static JSONObject wrapInObject(JSONObject json) {
    long startTime = System.currentTimeMillis();
    JSONObject wrapper = new JSONObject();
    try {
    // If put throws, the caller gets its own object back unwrapped, so callers cannot assume the
    // result is always one level deeper.
    wrapper.put(StringDecoder.decode(""), json);
    return wrapper;
        } catch (Exception e) {
    return json;
        } finally {
    
    // The finally block runs after the return value has been chosen in either branch, so the
    // timing check cannot change what is returned.
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734084943051L) {
    System.out.println(elapsed+"");
    }
    }
    }

    /**
     * 取出内层的json对象
     *
     * @param struct json对象
     */
    @Nullable
    public static JSONObject getDataObject(JSONObject struct) {
    long startTime = System.currentTimeMillis();
    // Returns null for a null struct, and optJSONObject also returns null when the key is absent
    // or holds something other than a JSONObject.
    JSONObject data = struct == null ? null : struct.optJSONObject(StringDecoder.decode(""));
    
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734084943051L) {
    System.out.println(elapsed+"");
    };
    return data;
    }

    /**
     * Chooses its return value by key type in the same way as getDeviceId and reads nothing from
     * the device.
     */
    public static String getSerialNumber() {
    long startTime = System.currentTimeMillis();
    AppConfig config = getConfigManager();
    if (config.getKeyType() == 0) {
    String result = StringDecoder.decode("");
    
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734084943051L) {
    System.out.println(elapsed+"");
    };
    return result;
        } else if (config.getKeyType() == 2) {
    String result = StringDecoder.decode("");
    
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734084943051L) {
    System.out.println(elapsed+"");
    };
    return result;
        } else if (config.getKeyType() == 3) {
    String result = StringDecoder.decode("");
    
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734084943051L) {
    System.out.println(elapsed+"");
    };
    return result;
        } else {
    String result = StringDecoder.decode("");
    
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734084943051L) {
    System.out.println(elapsed+"");
    };
    return result;
        }
    }

    /**
     * Chooses its return value by key type in the same way as getDeviceId and reads nothing from
     * the device.
     */
    public static String getClientId() {
    long startTime = System.currentTimeMillis();
    AppConfig config = getConfigManager();
    if (config.getKeyType() == 0) {
    String result = StringDecoder.decode("");
    
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734084943051L) {
    System.out.println(elapsed+"");
    };
    return result;
        } else if (config.getKeyType() == 2) {
    String result = StringDecoder.decode("");
    
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734084943051L) {
    System.out.println(elapsed+"");
    };
    return result;
        } else if (config.getKeyType() == 3) {
    String result = StringDecoder.decode("");
    
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734084943051L) {
    System.out.println(elapsed+"");
    };
    return result;
        } else {
    String result = StringDecoder.decode("");
    
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734084943051L) {
    System.out.println(elapsed+"");
    };
    return result;
        }
    }

}
