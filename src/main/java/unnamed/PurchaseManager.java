/*
 * Implements the FunctionInnerBuy purchase interface. It places and pays for orders, runs a
 * server-driven auth purchase, checks activation codes, lists orders and reports VIP status. Every
 * network step goes through the ServerClient built in the constructor, and each answer comes back
 * through the caller's success or error callback. Volley failures become ApiError on the way. VIP
 * state (expiry, code, last check time, signature) lives in fields restored from MMKV at
 * construction and written back after a paid order, an accepted code or a fresh VIP fetch.
 * purchase, authPurchase and getUserOrders send whatever userId holds at call time, which is null
 * until setUserId has run.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.mmkv.MMKV;
import com.yao.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one cached VIP state per instance. The synchronous checks in getVipInfo and activateCode
 * read it, and the asynchronous response handlers below update it.
 */
public class PurchaseManager implements FunctionInnerBuy {
    /**
     * Name of the MMKV store that saveExpireTime writes to and clearCache wipes.
     */
    private static final String MMKV_NAME = StringDecoder.decode("");
    /**
     * Key under which saveExpireTime stores the expiry in milliseconds.
     */
    private static final String KEY_EXPIRE = StringDecoder.decode("");
    private static final String KEY_CODE = StringDecoder.decode("");
    private static final String KEY_CHECK_TIME = StringDecoder.decode("");
    /**
     * Key for the signature that saveExpireTime writes next to the expiry, tying the stored expiry
     * to the device and configuration it was saved under.
     */
    private static final String KEY_SIGN = StringDecoder.decode("");
    private Application application;
    /**
     * Activation or VIP code last accepted. An empty string means none, and activateCode then asks
     * the server instead of comparing locally.
     */
    private String cachedCode;
    /**
     * Membership expiry in milliseconds as sent by the server. 0 means no known membership, and
     * any positive value makes getVipInfo answer from cache.
     */
    private long expireTime;
    /**
     * Loaded in the constructor and not reassigned afterwards. getVipInfo compares it with a
     * freshly built signature to decide whether cached state still applies.
     */
    private String savedSignature;
    private ServerClient client;
    /**
     * Wall-clock time of the last successful VIP fetch. It is 0 until the first fetch, and
     * getVipInfo passes it to TimeHelper.isValidTime to decide whether to refetch.
     */
    private long lastCheckTime;
    /**
     * Set only through setUserId and sent with order, auth purchase and order-list requests.
     */
    private String userId;

    /**
     * Restores cached VIP state from MMKV so getVipInfo can answer without a request. The client
     * is created here, so every later method can use it.
     */
    public PurchaseManager(Application application) {
        this.application = application;
        this.client = new ServerClient(application);
        MMKV mmkv = MmkvHelper.getMmkv(StringDecoder.decode(""));
        // Defaults to 0 when nothing is stored, which getVipInfo treats as no membership.
        this.expireTime = mmkv.decodeLong(StringDecoder.decode(""), 0L);
        // The one-argument decodeLong returns 0 for a missing key, so a first run has no valid
        // last check and getVipInfo goes to the server.
        this.lastCheckTime = mmkv.decodeLong(StringDecoder.decode(""));
        // Defaults to an empty string, which lets activateCode fall through to the server check.
        this.cachedCode = mmkv.decodeString(StringDecoder.decode(""), "");
        // The one-argument decodeString returns null when the key is missing. getVipInfo tests it
        // with TextUtils.isEmpty, which accepts null.
        this.savedSignature = mmkv.decodeString(StringDecoder.decode(""));
    }

    /**
     * Builds an identity string by plain concatenation of one device-info field, the app key and
     * the config content. No hashing is applied, so a change in any part changes the string. For
     * example, the same device with a new app key yields a mismatch in getVipInfo, which then
     * drops the cache.
     */
    private String buildSignature() {
        long startTime = System.currentTimeMillis();
        String concat = DeviceInfoHelper.buildDeviceInfo(this.application).optString(StringDecoder.decode("")) + AppSdk.getAppKey() + AppSdk.getConfig().getContent();
        long durMs = System.currentTimeMillis() - startTime;
        if (durMs > 1734084949042L) {
            System.out.println(durMs + "");
        }
        return concat;
    }

    /**
     * Sends one analytics event for a payment outcome. Success paths pass code 200 and an empty
     * message; failure paths pass the payment SDK's own code and message.
     */
    private void reportEvent(String orderNo, int payType, int code, String message) {
        long startTime = System.currentTimeMillis();
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(StringDecoder.decode(""), orderNo);
            jSONObject.put(StringDecoder.decode(""), payType);
            jSONObject.put(StringDecoder.decode(""), code);
            jSONObject.put(StringDecoder.decode(""), message);
        } catch (JSONException e) {
            // A failed put is only printed. The report below is still sent with whatever fields
            // were added before the failure.
            e.printStackTrace();
        }
        // The reporter is looked up through ServiceLocator on each call rather than held in a
        // field.
        ServiceLocator.get(AppConfig.class).report(StringDecoder.decode(""), jSONObject);
        long durMs = System.currentTimeMillis() - startTime;
        if (durMs > 1734084949042L) {
            System.out.println(durMs + "");
        }
    }

    /**
     * Records a new expiry in the field and in the MMKV_NAME store, together with the current
     * signature, so the value survives a restart. lastCheckTime and savedSignature are left
     * unchanged.
     */
    private void saveExpireTime(long expireTimeMillis) {
        long startTime = System.currentTimeMillis();
        this.expireTime = expireTimeMillis;
        MMKV mmkv = MmkvHelper.getMmkv(MMKV_NAME);
        mmkv.encode(KEY_EXPIRE, expireTimeMillis);
        // The signature is written in the same step as the expiry, so a later load can check which
        // device and configuration produced this expiry.
        mmkv.encode(KEY_SIGN, buildSignature());
        long durMs = System.currentTimeMillis() - startTime;
        if (durMs > 1734084949042L) {
            System.out.println(durMs + "");
        }
    }

    /**
     * Removes every key in the MMKV_NAME store. The in-memory fields are reset separately by the
     * caller in getVipInfo.
     */
    private void clearCache() {
        long startTime = System.currentTimeMillis();
        MMKV mmkv = MmkvHelper.getMmkv(MMKV_NAME);
        mmkv.clearAll();
        long durMs = System.currentTimeMillis() - startTime;
        if (durMs > 1734084949042L) {
            System.out.println(durMs + "");
        }
    }

    /**
     * Returns the value last given to setUserId, or null before any call.
     */
    @Override
    public String getUserId() {
        long startTime = System.currentTimeMillis();
        String str = this.userId;
        long durMs = System.currentTimeMillis() - startTime;
        if (durMs > 1734084949042L) {
            System.out.println(durMs + "");
        }
        return str;
    }

    /**
     * Looks up one order's status. The order number goes to the client's createOrder request, and
     * the JSON reply is mapped onto OrderStatus with fastjson.
     */
    @Override
    public void queryOrderStatus(final String orderNo, final SuccessCallback<FunctionInnerBuy.OrderStatus> successCallback, final ErrorCallback errorCallback) {
        long startTime = System.currentTimeMillis();
        this.client.createOrder(orderNo, new ApiCallbacks.JsonListener() {
            public void handleResponse(JSONObject jsonObject) {
                long startTime = System.currentTimeMillis();
                // fastjson maps reply fields onto OrderStatus by name. When parsing yields null,
                // the error callback gets code -1 instead of a success.
                FunctionInnerBuy.OrderStatus status = JSON.parseObject(jsonObject.toString(), FunctionInnerBuy.OrderStatus.class);
                if (status != null) {
                    successCallback.onSuccess(status);
                } else {
                    errorCallback.onError(new ApiError(-1, StringDecoder.decode("")));
                }
                long durMs3 = System.currentTimeMillis() - startTime;
                if (durMs3 > 1734084949040L) {
                    System.out.println(durMs3 + "");
                }
            }

            @Override
            public void onResponse(Object obj) {
                long startTime = System.currentTimeMillis();
                // The raw response is cast to JSONObject and handed to handleResponse, which does
                // the mapping.
                handleResponse((JSONObject) obj);
                long durMs3 = System.currentTimeMillis() - startTime;
                if (durMs3 > 1734084949040L) {
                    System.out.println(durMs3 + "");
                }
            }
        }, new ApiCallbacks.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                long startTime = System.currentTimeMillis();
                // ApiError.from converts the Volley failure, so callers get the same error type as
                // on the parse-failure path.
                errorCallback.onError(ApiError.from(volleyError));
                long durMs3 = System.currentTimeMillis() - startTime;
                if (durMs3 > 1734084949040L) {
                    System.out.println(durMs3 + "");
                }
            }
        });
        long durMs2 = System.currentTimeMillis() - startTime;
        if (durMs2 > 1734084949042L) {
            System.out.println(durMs2 + "");
        }
    }

    /**
     * Places an order on the server, then hands the returned payment info to one of two payment
     * SDKs. Type 1 (and 0) goes through PayApi with the application context; type 2 goes through
     * AuthPayApi with the given activity. The expiry sent with the order is saved only when the
     * SDK reports success.
     */
    @Override
    public void purchase(Activity activity, final int type, final FunctionInnerBuy.PurchaseRequest request, final SuccessCallback<FunctionInnerBuy.PayResult> successCallback, final ErrorCallback errorCallback) {
        long startTime = System.currentTimeMillis();
        // Any type other than 0, 1 or 2 fails at once with code -1 before any request is made. For
        // example, type 3 never reaches the server.
        if (type != 0 && type != 1 && type != 2) {
            errorCallback.onError(new ApiError(-1, StringDecoder.decode("")));
            long durMs = System.currentTimeMillis() - startTime;
            if (durMs > 1734084949042L) {
                System.out.println(durMs + "");
            }
        } else {
            // Type 0 is handled the same way as type 1
            final int payType = type == 0 ? 1 : type;
            // The request carries the current userId plus the request's product id, price and
            // extra, with payType already mapped. So type 0 is sent to the server as 1.
            this.client.placeOrder(this.userId, request.getProductId(), request.getPrice(), payType, request.getExtra(), new ApiCallbacks.JsonListener() {
                public void handleResponse(JSONObject jsonObject) {
                    long startTime = System.currentTimeMillis();
                    // A null reply body stops here with code -1. Nothing is saved, paid or
                    // reported.
                    if (jsonObject == null) {
                        errorCallback.onError(new ApiError(-1, StringDecoder.decode("")));
                        long durMs3 = System.currentTimeMillis() - startTime;
                        if (durMs3 > 1734084949039L) {
                            System.out.println(durMs3 + "");
                            return;
                        }
                        return;
                    }
                    // optString and optLong do not throw on missing fields; they return an empty
                    // string and 0. An order reply without an expiry would therefore store 0 on a
                    // successful payment.
                    String orderNo = jsonObject.optString(StringDecoder.decode(""));
                    String payInfo = jsonObject.optString(StringDecoder.decode(""));
                    long expireTime = jsonObject.optLong(StringDecoder.decode(""));
                    try {
                        // The payment info passes through Encryptor before either SDK sees it. A
                        // throw from this call lands in the catch below and becomes error -1.
                        String payInfo2 = Encryptor.encrypt(payInfo);
                        if (payType == 1) {
                            ServiceLocator.get(PayApi.class).startPay(PurchaseManager.this.application, payInfo2, new PayListener() {
                                @Override
                                public void onSuccess() {
                                    long startTime = System.currentTimeMillis();
                                    DebugLogger.logMessage(orderNo);
                                    // The expiry is stored before the caller's success callback
                                    // runs, so the field already holds the new value inside that
                                    // callback. The analytics report comes last.
                                    PurchaseManager.this.saveExpireTime(expireTime);
                                    FunctionInnerBuy.PayResult successValue = new FunctionInnerBuy.PayResult();
                                    successValue.setOrderNo(orderNo);
                                    successCallback.onSuccess(successValue);
                                    // Code 200 marks success in the report. The failure path
                                    // instead forwards the SDK's own code.
                                    PurchaseManager.this.reportEvent(orderNo, payType, 200, "");
                                    long durMs3 = System.currentTimeMillis() - startTime;
                                    if (durMs3 > 1734084949039L) {
                                        System.out.println(durMs3 + "ms)");
                                    }
                                }

                                @Override
                                public void onFailure(int code, String message) {
                                    long startTime = System.currentTimeMillis();
                                    DebugLogger.logStatusCode(code, message);
                                    // The SDK's code and message go unchanged to the caller and to
                                    // the report. No expiry is stored on failure.
                                    errorCallback.onError(new ApiError(code, message));
                                    PurchaseManager.this.reportEvent(orderNo, payType, code, message);
                                    long durMs3 = System.currentTimeMillis() - startTime;
                                    if (durMs3 > 1734084949039L) {
                                        System.out.println(durMs3 + "ms)");
                                    }
                                }
                            });
                        } else if (payType == 2) {
                            // This is the only branch that uses the activity argument. The order
                            // number is passed along with the encrypted payment info.
                            ServiceLocator.get(AuthPayApi.class).authPay(activity, payInfo2, orderNo, new AuthListener() {
                                @Override
                                public void onSuccess() {
                                    long startTime = System.currentTimeMillis();
                                    DebugLogger.logMessage(orderNo);
                                    // Same order as the PayApi branch: save the expiry, notify the
                                    // caller, then report with code 200.
                                    PurchaseManager.this.saveExpireTime(expireTime);
                                    FunctionInnerBuy.PayResult successValue = new FunctionInnerBuy.PayResult();
                                    successValue.setOrderNo(orderNo);
                                    successCallback.onSuccess(successValue);
                                    PurchaseManager.this.reportEvent(orderNo, payType, 200, "");
                                    long durMs3 = System.currentTimeMillis() - startTime;
                                    if (durMs3 > 1734084949039L) {
                                        System.out.println(durMs3 + "ms)");
                                    }
                                }

                                @Override
                                public void onFailure(int code, String message) {
                                    long startTime = System.currentTimeMillis();
                                    DebugLogger.logStatusCode(code, message);
                                    errorCallback.onError(new ApiError(code, message));
                                    PurchaseManager.this.reportEvent(orderNo, payType, code, message);
                                    long durMs3 = System.currentTimeMillis() - startTime;
                                    if (durMs3 > 1734084949039L) {
                                        System.out.println(durMs3 + "ms)");
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Covers failures thrown while encrypting or starting either SDK. The
                        // caller receives code -1, and no analytics event is sent.
                        DebugLogger.logStatusCode(-1, StringDecoder.decode(""));
                        errorCallback.onError(new ApiError(-1, StringDecoder.decode("")));
                    }
                    long durMs2 = System.currentTimeMillis() - startTime;
                    if (durMs2 > 1734084949039L) {
                        System.out.println(durMs2 + "");
                    }
                }

                @Override
                public void onResponse(Object obj) {
                    long startTime = System.currentTimeMillis();
                    handleResponse((JSONObject) obj);
                    long durMs3 = System.currentTimeMillis() - startTime;
                    if (durMs3 > 1734084949039L) {
                        System.out.println(durMs3 + "");
                    }
                }
            }, new ApiCallbacks.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    long startTime = System.currentTimeMillis();
                    // Converted once, so the log line and the caller see the same code and
                    // message.
                    ApiError apiError = ApiError.from(volleyError);
                    DebugLogger.logStatusCode(apiError.getCode(), StringDecoder.decode("") + apiError.getMessage());
                    errorCallback.onError(apiError);
                    long durMs2 = System.currentTimeMillis() - startTime;
                    if (durMs2 > 1734084949042L) {
                        System.out.println(durMs2 + "");
                    }
                }
            });
            long durMs3 = System.currentTimeMillis() - startTime;
            if (durMs3 > 1734084949042L) {
                System.out.println(durMs3 + "");
            }
        }
    }

    @Override
    public void purchaseWithTopActivity(FunctionInnerBuy.PurchaseRequest request, SuccessCallback<FunctionInnerBuy.PayResult> successCallback, ErrorCallback errorCallback) {
        long startTime = System.currentTimeMillis();
        // Routes through purchase with type 1, which takes the PayApi path. That path starts
        // payment with the application context rather than the activity.
        purchase(ActivityUtils.getTopActivity(), 1, request, successCallback, errorCallback);
        long durMs = System.currentTimeMillis() - startTime;
        if (durMs > 1734084949042L) {
            System.out.println(durMs + "");
        }
    }

    /**
     * Buys through a server-driven flow. After checking that a required app is installed, it
     * requests a type-2 purchase, stores the returned expiry, encrypts the returned token and
     * saves it through AuthPayApi. Success reports the reply's pay-info field as the order number.
     */
    @Override
    public void authPurchase(final FunctionInnerBuy.PurchaseRequest request, final SuccessCallback<FunctionInnerBuy.PayResult> successCallback, final ErrorCallback errorCallback) {
        long startTime = System.currentTimeMillis();
        // Without the required package the call fails with code -1 and no request is made.
        if (!PackageHelper.isAppInstalled(this.application, StringDecoder.decode(""))) {
            errorCallback.onError(new ApiError(-1, StringDecoder.decode("")));
            long durMs = System.currentTimeMillis() - startTime;
            if (durMs > 1734084949042L) {
                System.out.println(durMs + "");
            }
        } else {
            // The type is fixed at 2, matching the AuthPayApi branch of purchase.
            this.client.queryPurchase(this.userId, request.getProductId(), 2, new ApiCallbacks.JsonListener() {
                public void handleResponse(JSONObject jsonObject) {
                    long startTime = System.currentTimeMillis();
                    // A null reply fails with code -1 before any expiry is saved.
                    if (jsonObject == null) {
                        errorCallback.onError(new ApiError(-1, StringDecoder.decode("")));
                        long durMs3 = System.currentTimeMillis() - startTime;
                        if (durMs3 > 1734084949040L) {
                            System.out.println(durMs3 + "");
                            return;
                        }
                        return;
                    }
                    String token = jsonObject.optString(StringDecoder.decode(""));
                    String payInfo = jsonObject.optString(StringDecoder.decode(""));
                    long expireTime = jsonObject.optLong(StringDecoder.decode(""));
                    // The expiry is persisted before the token step. It therefore stays saved even
                    // when encryption below throws and the caller receives an error.
                    PurchaseManager.this.saveExpireTime(expireTime);
                    try {
                        String tokenEnc = Encryptor.encrypt(token);
                        AuthPayApi authPayApi = ServiceLocator.get(AuthPayApi.class);
                        // The encrypted token is saved through AppSdk's application context, not
                        // through the application held in this class.
                        authPayApi.saveToken(AppSdk.getApplicationContext(), tokenEnc);
                        FunctionInnerBuy.PayResult successValue = new FunctionInnerBuy.PayResult();
                        // The order-number slot is filled with the reply's pay-info field, not a
                        // separate order id.
                        successValue.setOrderNo(payInfo);
                        successCallback.onSuccess(successValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception in the token step is printed and reported to the caller as
                        // code -1.
                        errorCallback.onError(new ApiError(-1, StringDecoder.decode("")));
                    }
                    long durMs3 = System.currentTimeMillis() - startTime;
                    if (durMs3 > 1734084949040L) {
                        System.out.println(durMs3 + "");
                    }
                }

                @Override
                public void onResponse(Object obj) {
                    long startTime = System.currentTimeMillis();
                    handleResponse((JSONObject) obj);
                    long durMs3 = System.currentTimeMillis() - startTime;
                    if (durMs3 > 1734084949040L) {
                        System.out.println(durMs3 + "");
                    }
                }
            }, new ApiCallbacks.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    long startTime = System.currentTimeMillis();
                    errorCallback.onError(ApiError.from(volleyError));
                    long durMs3 = System.currentTimeMillis() - startTime;
                    if (durMs3 > 1734084949042L) {
                        System.out.println(durMs3 + "");
                    }
                }
            });
            long durMs2 = System.currentTimeMillis() - startTime;
            if (durMs2 > 1734084949042L) {
                System.out.println(durMs2 + "");
            }
        }
    }

    /**
     * Fetches the current user's orders and returns the array found under one reply field. A reply
     * without that array becomes error -1, while an empty array still counts as success.
     */
    @Override
    public void getUserOrders(final SuccessCallback<JSONArray> successCallback, final ErrorCallback errorCallback) {
        long startTime = System.currentTimeMillis();
        this.client.fetchOrders(this.userId, jsonObject -> {
            long callbackStart = System.currentTimeMillis();
            // optJSONArray returns null when the field is missing or is not an array, and both
            // cases take the error branch.
            JSONArray result = jsonObject.optJSONArray(StringDecoder.decode(""));
            if (result != null) {
                successCallback.onSuccess(result);
            } else {
                errorCallback.onError(new ApiError(-1, StringDecoder.decode("")));
            }
            long durMs3 = System.currentTimeMillis() - callbackStart;
            if (durMs3 > 1734084949042L) {
                System.out.println(durMs3 + "");
            }
        }, new ApiCallbacks.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                long startTime = System.currentTimeMillis();
                errorCallback.onError(ApiError.from(volleyError));
                long durMs3 = System.currentTimeMillis() - startTime;
                if (durMs3 > 1734084949042L) {
                    System.out.println(durMs3 + "");
                }
            }
        });
        long durMs2 = System.currentTimeMillis() - startTime;
        if (durMs2 > 1734084949042L) {
            System.out.println(durMs2 + "");
        }
    }

    /**
     * Checks an activation code in three tiers. Empty input fails locally, a previously accepted
     * code is compared locally, and only when no code is cached does the server decide. An
     * accepted code is kept in the field and in MMKV, so later calls skip the network.
     */
    @Override
    public void activateCode(String activationCode, SuccessCallback<String> successCallback, ErrorCallback errorCallback) {
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(activationCode)) {
            // Only this branch checks the error callback for null; the other branches call it
            // directly.
            if (errorCallback != null) {
                errorCallback.onError(new ApiError(-1, StringDecoder.decode("")));
            }
            long durMs = System.currentTimeMillis() - startTime;
            if (durMs > 1734084949042L) {
                System.out.println(durMs + "");
            }
        } else if (!TextUtils.isEmpty(this.cachedCode)) {
            // A code was already accepted before: only the same code succeeds
            if (this.cachedCode.equals(activationCode)) {
                successCallback.onSuccess(StringDecoder.decode(""));
            } else {
                // Error code 2 is also what the server path returns for its status 2. Callers see
                // one code whether the mismatch is found locally or remotely.
                errorCallback.onError(new ApiError(2, StringDecoder.decode("")));
            }
            long durMs2 = System.currentTimeMillis() - startTime;
            if (durMs2 > 1734084949042L) {
                System.out.println(durMs2 + "");
            }
        } else {
            // Reached only when no code has been accepted yet, so each server check happens at
            // most until one code succeeds.
            this.client.checkCode(activationCode, new ApiCallbacks.JsonListener() {
                public void handleResponse(JSONObject jsonObject) {
                    long startTime = System.currentTimeMillis();
                    // optInt returns 0 for a missing or non-numeric field. That value falls
                    // through to the last branch and produces error code 0.
                    int status = jsonObject.optInt(StringDecoder.decode(""));
                    // Status mapping: 1 accepts the code; 2 and 3 become error codes 2 and 3; any
                    // other value, such as 0 or 5, becomes error 0.
                    if (status != 1) {
                        if (status != 2) {
                            if (status != 3) {
                                errorCallback.onError(new ApiError(0, StringDecoder.decode("")));
                            } else {
                                errorCallback.onError(new ApiError(3, StringDecoder.decode("")));
                            }
                        } else {
                            errorCallback.onError(new ApiError(2, StringDecoder.decode("")));
                        }
                    } else {
                        // The field is set before the MMKV write and the callback, so a repeat
                        // call with the same code inside the success callback already succeeds
                        // locally.
                        PurchaseManager.this.cachedCode = activationCode;
                        MmkvHelper.getMmkv(StringDecoder.decode("")).encode(StringDecoder.decode(""), activationCode);
                        successCallback.onSuccess(StringDecoder.decode(""));
                    }
                    long durMs3 = System.currentTimeMillis() - startTime;
                    if (durMs3 > 1734084949041L) {
                        System.out.println(durMs3 + "");
                    }
                }

                @Override
                public void onResponse(Object obj) {
                    long startTime = System.currentTimeMillis();
                    handleResponse((JSONObject) obj);
                    long durMs3 = System.currentTimeMillis() - startTime;
                    if (durMs3 > 1734084949041L) {
                        System.out.println(durMs3 + "");
                    }
                }
            }, new ApiCallbacks.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    long startTime = System.currentTimeMillis();
                    // Network failures use a fixed code 500 with Volley's message, rather than
                    // ApiError.from as the other methods do.
                    errorCallback.onError(new ApiError(500, volleyError.getMessage()));
                    long durMs2 = System.currentTimeMillis() - startTime;
                    if (durMs2 > 1734084949042L) {
                        System.out.println(durMs2 + "");
                    }
                }
            });
            long durMs3 = System.currentTimeMillis() - startTime;
            if (durMs3 > 1734084949042L) {
                System.out.println(durMs3 + "");
            }
        }
    }

    /**
     * Queries orders by number and returns the array under one reply field, or error -1 when it is
     * absent. The number is passed to the client as given, including the null that queryAllOrders
     * sends.
     */
    @Override
    public void queryOrders(String orderNo, final SuccessCallback<JSONArray> successCallback, final ErrorCallback errorCallback) {
        long startTime = System.currentTimeMillis();
        this.client.queryOrder(orderNo, jsonObject -> {
            long callbackStart = System.currentTimeMillis();
            JSONArray result = jsonObject.optJSONArray(StringDecoder.decode(""));
            if (result != null) {
                successCallback.onSuccess(result);
            } else {
                errorCallback.onError(new ApiError(-1, StringDecoder.decode("")));
            }
            long durMs3 = System.currentTimeMillis() - callbackStart;
            if (durMs3 > 1734084949042L) {
                System.out.println(durMs3 + "");
            }
        }, new ApiCallbacks.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                long startTime = System.currentTimeMillis();
                errorCallback.onError(ApiError.from(volleyError));
                long durMs3 = System.currentTimeMillis() - startTime;
                if (durMs3 > 1734084949042L) {
                    System.out.println(durMs3 + "");
                }
            }
        });
        long durMs2 = System.currentTimeMillis() - startTime;
        if (durMs2 > 1734084949042L) {
            System.out.println(durMs2 + "");
        }
    }

    @Override
    public void setUserId(String userId) {
        long startTime = System.currentTimeMillis();
        // Requests already sent keep the id they were built with; only later calls see the new
        // value.
        this.userId = userId;
        long durMs = System.currentTimeMillis() - startTime;
        if (durMs > 1734084949042L) {
            System.out.println(durMs + "");
        }
    }

    @Override
    public void queryAllOrders(SuccessCallback<JSONArray> successCallback, ErrorCallback errorCallback) {
        long startTime = System.currentTimeMillis();
        // Delegates with a null order number, so both methods share the same reply handling.
        queryOrders(null, successCallback, errorCallback);
        long durMs = System.currentTimeMillis() - startTime;
        if (durMs > 1734084949042L) {
            System.out.println(durMs + "");
        }
    }

    /**
     * Reports VIP status in three steps. It drops the cache if its signature no longer matches,
     * then serves cached values when an expiry is stored or the last check is still valid per
     * TimeHelper. Otherwise it fetches from the server and persists the result. The callback
     * receives onSuccess on every path, including a failed fetch.
     */
    @Override
    public void getVipInfo(final SuccessCallback<FunctionInnerBuy.VipInfo> callback) {
        long startTime = System.currentTimeMillis();
        // Cached state stored under another signature is discarded
        if (!TextUtils.isEmpty(this.savedSignature) && !buildSignature().equals(this.savedSignature)) {
            // clearAll empties the whole store, so the fields are zeroed too to keep memory and
            // disk in step. savedSignature keeps its value.
            clearCache();
            this.expireTime = 0;
            this.cachedCode = "";
            this.lastCheckTime = 0;
        }
        // Any positive expiry is served as stored, without a network call and without comparing it
        // to the current time.
        if (this.expireTime > 0) {
            FunctionInnerBuy.VipInfo status = new FunctionInnerBuy.VipInfo();
            status.setExpireTime(this.expireTime);
            status.setCode(this.cachedCode);
            callback.onSuccess(status);
            long durMs = System.currentTimeMillis() - startTime;
            if (durMs > 1734084949042L) {
                System.out.println(durMs + "");
            }
        } else if (this.lastCheckTime > 0 && TimeHelper.isValidTime(System.currentTimeMillis(), this.lastCheckTime)) {
            // Reached when the expiry is 0 but a fetch happened recently. The answer is then
            // expiry 0 with the cached code instead of a new request; for example, a user without
            // membership checked a moment ago is not fetched again.
            FunctionInnerBuy.VipInfo status2 = new FunctionInnerBuy.VipInfo();
            status2.setExpireTime(this.expireTime);
            status2.setCode(this.cachedCode);
            callback.onSuccess(status2);
            long durMs2 = System.currentTimeMillis() - startTime;
            if (durMs2 > 1734084949042L) {
                System.out.println(durMs2 + "");
            }
        } else {
            this.client.fetchVipStatus(new ApiCallbacks.JsonListener() {
                public void handleResponse(JSONObject jsonObject) {
                    long startTime = System.currentTimeMillis();
                    // Missing fields read as an empty code and expiry 0, which is then cached as
                    // no membership.
                    String vipCode = jsonObject.optString(StringDecoder.decode(""));
                    long expireTime = jsonObject.optLong(StringDecoder.decode(""));
                    // When the code equals the fixed comparison value, it is replaced by an empty
                    // string before it is cached or returned.
                    if (StringDecoder.decode("").equals(vipCode)) {
                        vipCode = "";
                    }
                    FunctionInnerBuy.VipInfo status = new FunctionInnerBuy.VipInfo();
                    status.setExpireTime(expireTime);
                    status.setCode(vipCode);
                    // Fields are updated before the MMKV writes and the callback, so the next
                    // getVipInfo call serves from cache. With expiry 0, that depends on
                    // lastCheckTime passing TimeHelper.isValidTime.
                    PurchaseManager.this.expireTime = expireTime;
                    PurchaseManager.this.cachedCode = vipCode;
                    PurchaseManager.this.lastCheckTime = System.currentTimeMillis();
                    MMKV cache = MmkvHelper.getMmkv(StringDecoder.decode(""));
                    cache.encode(StringDecoder.decode(""), expireTime);
                    cache.encode(StringDecoder.decode(""), vipCode);
                    cache.encode(StringDecoder.decode(""), PurchaseManager.this.lastCheckTime);
                    // The signature written with this data reflects the current configuration,
                    // while the in-memory savedSignature keeps its constructor value.
                    cache.encode(StringDecoder.decode(""), PurchaseManager.this.buildSignature());
                    callback.onSuccess(status);
                    long durMs3 = System.currentTimeMillis() - startTime;
                    if (durMs3 > 1734084949041L) {
                        System.out.println(durMs3 + "");
                    }
                }

                @Override
                public void onResponse(Object obj) {
                    long startTime = System.currentTimeMillis();
                    handleResponse((JSONObject) obj);
                    long durMs3 = System.currentTimeMillis() - startTime;
                    if (durMs3 > 1734084949041L) {
                        System.out.println(durMs3 + "");
                    }
                }
            }, new ApiCallbacks.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    long startTime = System.currentTimeMillis();
                    // A failed fetch reports no membership (expiry 0, empty code) through
                    // onSuccess. No field or MMKV value changes, so the next call fetches again
                    // unless lastCheckTime is still valid.
                    FunctionInnerBuy.VipInfo status = new FunctionInnerBuy.VipInfo();
                    status.setExpireTime(0);
                    status.setCode("");
                    callback.onSuccess(status);
                    long durMs2 = System.currentTimeMillis() - startTime;
                    if (durMs2 > 1734084949041L) {
                        System.out.println(durMs2 + "");
                    }
                }
            });
            long durMs3 = System.currentTimeMillis() - startTime;
            if (durMs3 > 1734084949042L) {
                System.out.println(durMs3 + "");
            }
        }
    }
}
