/*
 * Builds and sends server-to-server bid requests for a GDT ad position and passes the outcome to a
 * BidCallback. requestBid is the entry point, and a config flag picks one of two paths. The full
 * path fills a BidRequest bean, serialises it with fastjson, posts it as JSON through
 * RequestQueues and rebuilds a GDTS2SBiddingBean.Resp by hand from the JSON reply. The light path
 * builds a GDTS2SBiddingBean.Req protobuf directly and sends it with ProtobufRequest. Both paths
 * use the same inputs: screen sizes, device identifiers, connection type, app name, whether one
 * package is installed, and a version string read by reflection. The single instance comes from
 * InstanceHolder and is bound to the application context.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.googlecode.protobuf.format.JsonFormat;
import com.qq.e.comm.managers.GDTAdSdk;
import com.yao.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 优量汇竞价请求客户端
 */
public final class GdtBidClient extends RequestBase {

    /**
     * These are decoded once, when the class initialises; WX_PACKAGE_NAME feeds isWxInstalled, and
     * the other two name the class and static field that getOpensdkVer reads.
     */
    private static final String WX_PACKAGE_NAME = StringDecoder.decode("");
    private static final String fieldName = StringDecoder.decode("");
    private static final String className = StringDecoder.decode("");

    /**
     * Reads the static String field named by fieldName from the class named by className using
     * reflection, so the value comes from whichever library supplies that class at run time.
     * setAccessible lets a private field be read. Passing the Class object to get works because
     * the argument is ignored for static fields. Any failure returns "", including a missing
     * class, a missing field, or a non-String value (ClassCastException), and so does a null field
     * value.
     */
    public static String getOpensdkVer() {
        long l1 = System.currentTimeMillis();
        try {
            Class gdtSdkClass = Class.forName(className);
            Field opensdkVerField = gdtSdkClass.getDeclaredField(fieldName);
            opensdkVerField.setAccessible(true);
            Object value = opensdkVerField.get(gdtSdkClass);
            if (value != null) {
                String str = (String) value;
                long move = System.currentTimeMillis() - l1;
                // The elapsed milliseconds are printed only when they exceed this constant. The
                // same check closes most methods below and never changes a return value.
                if (move > 1734084938211L) {
                    System.out.println(move + "");
                }
                return str;
            }
        } catch (Throwable ignored) {
        }
        long sub = System.currentTimeMillis() - l1;
        if (sub > 1734084938211L) {
            System.out.println(sub + "");
        }
        return "";
    }

    /**
     * The result goes into sdkExt.wxInstalled on the full path and into Ext.wxInstalled on the
     * light path.
     */
    public static boolean isWxInstalled() {
        long l1 = System.currentTimeMillis();
        boolean wxInstalled = isPackageInstalled(WX_PACKAGE_NAME);
        long l = System.currentTimeMillis() - l1;
        if (l > 1734084938210L) {
            System.out.println(l + "");
        }
        return wxInstalled;
    }

    /**
     * 获取网络连接类型
     *
     * @return 连接类型代码（0=未知，1=有线，2=WiFi，4=2G，5=3G，6=4G）
     */
    private int getConnectionType() {
        long l = System.currentTimeMillis();

        NetworkUtils.NetworkType networkType;
        // Starts at 0, so any NetworkType not matched below reports unknown. Example: NETWORK_WIFI
        // yields 2 and NETWORK_4G yields 6, and the value 3 is never produced.
        int result = 0;
        try {
            networkType = NetworkUtils.getNetworkType();
            if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
                //有线网络
                result = 1;
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
                //WIFI
                result = 2;
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
                //2G网络
                result = 4;
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
                //3G网络
                result = 5;
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
                //4G网络
                result = 6;
            }
        } catch (Exception e) {
            // If getNetworkType throws, result is still 0 and the request goes ahead with an
            // unknown connection type.
            e.printStackTrace();
        }
        long sub = System.currentTimeMillis() - l;
        if (sub > 1734084938209L) {
            System.out.println(sub + "");
        }
        return result;
    }

    /**
     * 发送完整竞价请求
     */
    private void sendFullBidRequest(String adSourceAppId,
                                    String posId,
                                    String positioningId,
                                    String androidId,
                                    BidCallback<GDTS2SBiddingBean.Resp> callback) {
        long l1 = System.currentTimeMillis();
        // The request is built as a plain bean graph with one Imp, plus AppInfo, Device and
        // SdkExt. The JSON sent over the wire is whatever fastjson produces from BidRequest's
        // fields, so renaming a bean field changes the payload.
        BidRequest bidRequest = new BidRequest();

        // 设置请求id
        bidRequest.id = EventTracker.getUniqueId();

        // 设置广告位信息
        BidRequest.Imp impObj = new BidRequest.Imp();
        // The imp id is drawn from EventTracker separately from the request id above.
        impObj.id = EventTracker.getUniqueId();
        impObj.bidFloorCur = StringDecoder.decode("");
        BidRequest.Imp.ScreenSize screenSize = new BidRequest.Imp.ScreenSize();
        // The imp carries the app-window height and width, stored in the videoRequest slot.
        screenSize.height = ScreenUtils.getAppScreenHeight();
        screenSize.width = ScreenUtils.getAppScreenWidth();
        impObj.videoRequest = screenSize;
        //广告位id
        impObj.tagId = posId;
        // Each request carries exactly one impression, for the single posId passed in.
        List<BidRequest.Imp> impObjList = new ArrayList<>();
        impObjList.add(impObj);
        bidRequest.imp = impObjList;

        // 设置appid与包名
        BidRequest.AppInfo appInfo = new BidRequest.AppInfo();
        appInfo.appId = adSourceAppId;
        appInfo.bundle = AppUtils.getAppPackageName();
        // getAppName may return "" if both of its lookups fail; the request is still sent.
        appInfo.name = getAppName(AppSdk.getApplicationContext());
        bidRequest.app = appInfo;

        // 设置设备信息
        BidRequest.Device device = new BidRequest.Device();
        device.userAgent = DeviceInfo3.getUserAgent();
        // Height is the full screen height but width is the app-window width, unlike the imp's
        // sizes. These two device values are also the fallbacks for each bid's h and w when the
        // reply is parsed.
        device.height = ScreenUtils.getScreenHeight();
        device.width = ScreenUtils.getAppScreenWidth();
        device.connectionType = getConnectionType();
        device.imei = DeviceInfo3.getImei(AppSdk.getApplicationContext());
        // imeiMd5 is derived from the same imei value, so the two fields always describe one
        // identifier.
        device.imeiMd5 = Md5Util.md5(device.imei);
        // ifa takes the caller's androidId argument, while ext.androidId below comes from
        // DeviceInfoHelper.getUniqueId, so the two can differ. The light path puts the IMEI in ifa
        // instead.
        device.ifa = androidId;
        BidRequest.Device.DeviceIds deviceIdBean = new BidRequest.Device.DeviceIds();
        deviceIdBean.value = StringDecoder.decode("");
        device.ids = deviceIdBean;
        device.make = Build.MANUFACTURER;
        device.model = Build.MODEL;
        device.os = StringDecoder.decode("");
        device.osVersion = Build.VERSION.RELEASE;
        device.deviceType = StringDecoder.decode("");
        device.language = StringDecoder.decode("");

        // 设置设备扩展信息
        BidRequest.Device.DeviceExt deviceExt = new BidRequest.Device.DeviceExt();
        deviceExt.oaid = AppSdk.getPreferences().getOaid();
        deviceExt.androidId = DeviceInfoHelper.getUniqueId(AppSdk.getApplicationContext());
        device.ext = deviceExt;

        bidRequest.device = device;

        // 设置sdkExt
        BidRequest.SdkExt sdkExt = new BidRequest.SdkExt();
        // The caller's positioningId is sent as the buyer id.
        sdkExt.buyerId = positioningId;
        sdkExt.wxInstalled = isWxInstalled();
        sdkExt.opensdkVer = getOpensdkVer();
        // The GDT SDK supplies its own info string for this posId; it is fetched per request, not
        // cached.
        sdkExt.sdkInfo = GDTAdSdk.getGDTAdManger().getSDKInfo(posId);
        bidRequest.ext = sdkExt;

        // The same uri is used for the request and in the request, response and error logs.
        final String uri = StringDecoder.decode("");
        try {
            // 构造请求参数
            String jsonText = JSON.toJSONString(bidRequest);
            JSONObject jsonObject = new JSONObject(jsonText);
            // 输出请求日志
            AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode(""));
            AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + uri);
            AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + jsonObject.toString());
            AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode(""));

            // The queue comes from the application context, so it outlives any Activity that
            // starts a bid.
            RequestQueues queue = RequestQueues.getQueue(AppSdk.getApplicationContext());

            // 创建竞价请求监听器
            BidResponseListener wsCookieRequest = new BidResponseListener(
                    1,
                    uri,
                    jsonObject,
                    response -> {
                        // Runs when the queue delivers a JSON reply. The Resp protobuf is rebuilt
                        // key by key instead of parsed generically, so any reply key not read here
                        // is dropped. Missing string keys become "".
                        long l2 = System.currentTimeMillis();

                        // 打印响应日志
                        AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode(""));
                        AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + uri);
                        AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + response.toString());
                        AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode(""));

                        // 解析响应数据
                        try {
                            // 使用Protobuf构建响应对象
                            GDTS2SBiddingBean.Resp.Builder respBuilder = GDTS2SBiddingBean.Resp.newBuilder()
                                    .setId(response.optString(StringDecoder.decode(""), ""))
                                    .setBidid(response.optString(StringDecoder.decode(""), ""))
                                    .setCur(response.optString(StringDecoder.decode(""), ""))
                                    .setToken(response.optString(StringDecoder.decode(""), ""))
                                    .setNbr(response.optString(StringDecoder.decode(""), ""));

                            // 解析seatbid数组
                            JSONArray seatBidArray = response.optJSONArray(StringDecoder.decode(""));
                            // A missing, non-array or empty seatbid still produces a Resp with no
                            // seat bids, and that Resp is passed to onSuccess.
                            if (seatBidArray != null && seatBidArray.length() > 0) {
                                for (int i = 0; i < seatBidArray.length(); i++) {
                                    // optJSONObject returns null for entries that are not objects;
                                    // those seats are skipped and the loop goes on.
                                    JSONObject seatObj = seatBidArray.optJSONObject(i);
                                    if (seatObj != null) {
                                        GDTS2SBiddingBean.SeatBid.Builder seatBuilder = GDTS2SBiddingBean.SeatBid.newBuilder()
                                                .setSeat(seatObj.optString(StringDecoder.decode(""), ""));

                                        // 解析bid数组
                                        JSONArray bidArray = seatObj.optJSONArray(StringDecoder.decode(""));
                                        if (bidArray != null && bidArray.length() > 0) {
                                            for (int j = 0; j < bidArray.length(); j++) {
                                                JSONObject bidObj = bidArray.optJSONObject(j);
                                                if (bidObj != null) {
                                                    // Price is read as a string and parsed with
                                                    // Double.parseDouble, using the decoded default when
                                                    // the key is absent. A non-numeric price throws
                                                    // NumberFormatException, which abandons the whole
                                                    // reply and reports onFail, even if other bids were
                                                    // valid. Missing h or w fall back to the request's
                                                    // device values. Example: a bid without h gets the
                                                    // ScreenUtils.getScreenHeight() value captured
                                                    // above.
                                                    GDTS2SBiddingBean.Bid.Builder bidBuilder = GDTS2SBiddingBean.Bid.newBuilder()
                                                            .setPrice(Double.parseDouble(bidObj.optString(StringDecoder.decode(""), StringDecoder.decode(""))))
                                                            .setLurl(bidObj.optString(StringDecoder.decode(""), ""))
                                                            .setNurl(bidObj.optString(StringDecoder.decode(""), ""))
                                                            .setId(bidObj.optString(StringDecoder.decode(""), ""))
                                                            .setImpid(bidObj.optString(StringDecoder.decode(""), ""))
                                                            .setCid(bidObj.optString(StringDecoder.decode(""), ""))
                                                            .setCrid(bidObj.optString(StringDecoder.decode(""), ""))
                                                            .setBundle(bidObj.optString(StringDecoder.decode(""), ""))
                                                            .setH(bidObj.optInt(StringDecoder.decode(""), bidRequest.device.height))
                                                            .setW(bidObj.optInt(StringDecoder.decode(""), bidRequest.device.width));

                                                    seatBuilder.addBid(bidBuilder.build());
                                                }
                                            }
                                        }

                                        respBuilder.addSeatbid(seatBuilder.build());
                                    }
                                }
                            }

                            // This call sits inside the try, so an exception thrown by the
                            // callback's own onSuccess is also caught and reported through onFail.
                            callback.onSuccess(respBuilder.build());

                        } catch (Exception e) {
                            // getMessage can be null for some exceptions, for example a
                            // NullPointerException, so onFail may receive null.
                            callback.onFail(e.getMessage());
                        }

                        long l = System.currentTimeMillis() - l2;
                        if (l > 1734084938211L) {
                            System.out.println(l + "");
                        }
                    },
                    error -> {
                        long l2 = System.currentTimeMillis();
                        // The decoded default message is used only when the queue passes a null
                        // error. Otherwise error.getMessage() is used, and that can itself be
                        // null.
                        String errorMessage = StringDecoder.decode("");
                        if (error != null) {
                            errorMessage = error.getMessage();
                        }

                        // 打印错误日志
                        AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode(""));
                        AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + uri);
                        AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + errorMessage);
                        AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode(""));

                        // On this path an error reaches the callback exactly once, after the log
                        // lines.
                        callback.onFail(errorMessage);

                        long l = System.currentTimeMillis() - l2;
                        if (l > 1734084938211L) {
                            System.out.println(l + "");
                        }
                    }
            );

            // 添加到请求队列
            queue.add(wsCookieRequest);
        } catch (Exception e) {
            // Catches only failures that happen while building and enqueuing the request. Network
            // outcomes arrive later through the two listeners above.
            callback.onFail(e.getMessage());
        }
        long l = System.currentTimeMillis() - l1;
        if (l > 1734084938210L) {
            System.out.println(l + "");
        }
    }

    /**
     * A null or empty name returns false without asking the PackageManager. Any exception from
     * getPackageInfo, such as the name not being found, also returns false, so a lookup failure
     * and an uninstalled package look the same.
     */
    public static boolean isPackageInstalled(final String packageName) {
        long l1 = System.currentTimeMillis();
        if (TextUtils.isEmpty(packageName)) {
            long l = System.currentTimeMillis() - l1;
            if (l > 1734084938210L) {
                System.out.println(l + "");
            }
            return false;
        }
        PackageInfo packageInfo;
        try {
            packageInfo = AppSdk.getApplicationContext().getPackageManager().getPackageInfo(packageName, 256);
        } catch (Throwable e) {
            long l = System.currentTimeMillis() - l1;
            if (l > 1734084938210L) {
                System.out.println(l + "");
            }
            return false;
        }
        boolean installed = packageInfo != null;
        long l = System.currentTimeMillis() - l1;
        if (l > 1734084938210L) {
            System.out.println(l + "");
        }
        return installed;
    }

    /**
     * 发送轻量竞价请求
     */
    private void sendLightBidRequest(
            String adSourceAppId,
            String posId,
            String positioningId,
            BidCallback<GDTS2SBiddingBean.Resp> callback) {
        // The light path builds the protobuf request directly. String fields go through
        // StringValueWrapper.wrap, while ints and some fixed strings are set raw, following the
        // setter types of GDTS2SBiddingBean. Unlike the full path, ifa holds the IMEI, no imeiMd5
        // or request ids are set, and a geo country is added. The request goes to baseUrl
        // inherited from RequestBase. It is signed with a device-id-plus-timestamp string and
        // allows one retry. Connection type is read first, before the builders run.
        long l = System.currentTimeMillis();
        // 获取连接类型
        int connectionType = getConnectionType();

        // 构造ext
        GDTS2SBiddingBean.Ext ext = GDTS2SBiddingBean.Ext.newBuilder()
                .setBuyerId(StringValueWrapper.wrap(positioningId))
                .setWxInstalled(isWxInstalled())
                .setOpensdkVer(getOpensdkVer())
                .setSdkInfo(GDTAdSdk.getGDTAdManger().getSDKInfo(posId))
                .build();

        // 构造app
        GDTS2SBiddingBean.App app = GDTS2SBiddingBean.App.newBuilder()
                .setId(StringValueWrapper.wrap(adSourceAppId))
                .setBundle(StringValueWrapper.wrap(AppUtils.getAppPackageName()))
                .setName(StringValueWrapper.wrap(getAppName(AppSdk.getApplicationContext())))
                .build();

        // 构造imp
        GDTS2SBiddingBean.Imp imp = GDTS2SBiddingBean.Imp.newBuilder()
                .setBidfloorcur(StringDecoder.decode(""))
                .setTagid(StringValueWrapper.wrap(posId))
                .setVideo(GDTS2SBiddingBean.Video.newBuilder()
                        .setH(ScreenUtils.getAppScreenHeight())
                        .setW(ScreenUtils.getAppScreenWidth())
                        .build())
                .build();

        // 构造device
        GDTS2SBiddingBean.Device device = GDTS2SBiddingBean.Device.newBuilder()
                .setUa(StringValueWrapper.wrap(DeviceInfo3.getUserAgent()))
                .setH(ScreenUtils.getScreenHeight())
                .setW(ScreenUtils.getAppScreenWidth())
                .setConnectiontype(connectionType)
                .setIfa(StringValueWrapper.wrap(DeviceInfo3.getImei(AppSdk.getApplicationContext())))
                .setMake(StringValueWrapper.wrap(Build.MANUFACTURER))
                .setModel(StringValueWrapper.wrap(Build.MODEL))
                .setOsv(StringValueWrapper.wrap(Build.VERSION.RELEASE))
                .setOs(StringDecoder.decode(""))
                .setDevicetype(StringDecoder.decode(""))
                .setLanguage(StringDecoder.decode(""))
                .setGeo(GDTS2SBiddingBean.Geo.newBuilder()
                        .setCountry(StringDecoder.decode(""))
                        .build())
                .setExt(GDTS2SBiddingBean.DeviceExt.newBuilder()
                        .setOaid(StringValueWrapper.wrap(AppSdk.getPreferences().getOaid()))
                        .setAndroidId(StringValueWrapper.wrap(DeviceInfoHelper.getUniqueId(AppSdk.getApplicationContext())))
                        .build())
                .build();

        ((ProtobufRequest) ProtobufRequest.newBuilder(baseUrl, GDTS2SBiddingBean.Resp.getDefaultInstance())
                .withRequest(GDTS2SBiddingBean.Req.newBuilder()
                        .setExt(ext)
                        .setApp(app)
                        .addImp(imp)
                        .setDevice(device)
                        .build())
                .withSign(DeviceInfoHelper.concatWithTimestamp(DeviceInfoHelper.getDeviceId(),
                        StringDecoder.decode(""), StringDecoder.decode("")))
                .setRetryCount(1)
                .setSuccessListener(resp -> {
                    // The reply arrives already parsed as a Resp, so no manual field mapping is
                    // needed on this path.
                    long l1 = System.currentTimeMillis();
                    // JsonFormat runs only when logging is enabled, so the message is not
                    // formatted when logs are off.
                    if (AppLogger.isEnabled()) {
                        AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + JsonFormat.printToString(resp));
                    }
                    callback.onSuccess(resp);
                    long l2 = System.currentTimeMillis() - l1;
                    if (l2 > 1734084938212L) {
                        System.out.println(l2 + "");
                    }
                })
                .setErrorListener(error -> {
                    long l1 = System.currentTimeMillis();
                    // Only the error's message text reaches the callback; the error object itself
                    // is not passed on.
                    callback.onFail(error.getMessage());
                    long l2 = System.currentTimeMillis() - l1;
                    if (l2 > 1734084938212L) {
                        System.out.println(l2 + "");
                    }
                }).build()).execute();
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1734084938209L) {
            System.out.println(l1 + "");
        }
    }

    /**
     * Delegates to InstanceHolder. The JVM initialises that holder class once, on first use, so
     * concurrent first calls all receive the same instance.
     */
    public static GdtBidClient getInstance() {
        long start = System.currentTimeMillis();
        GdtBidClient result = InstanceHolder.getInstance();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084938209L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Tries AppUtils.getAppName first. If that throws or returns an empty name, it falls back to
     * the label in the context's ApplicationInfo. The context is used only for that fallback, and
     * the result is "" if both lookups fail.
     */
    private String getAppName(Context context) {
        long l = System.currentTimeMillis();
        String appName = "";
        try {
            appName = AppUtils.getAppName();
        } catch (Exception ignored) {
        }

        try {
            if (TextUtils.isEmpty(appName)) {
                appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
            }
        } catch (Exception ignored) {
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1734084938211L) {
            System.out.println(l1 + "");
        }
        return appName;
    }

    @Override
    public String getSourceName() {
        // No source name is reported: this method always returns null.
        long l = System.currentTimeMillis();
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1734084938210L) {
            System.out.println(l1 + "");
        }
        return null;
    }

    public void requestBid(
            String adSourceAppId,
            String posId,
            String positioningId,
            String androidId,
            BidCallback<GDTS2SBiddingBean.Resp> callback) {
        // The config flag is read on every call, so a config change affects the next request.
        // androidId is used only by the full path and is ignored otherwise.
        long l = System.currentTimeMillis();
        // 根据配置决定请求类型
        if (AdConfig3.getInstance().isFullBidEnabled()) {
            // 使用完整的竞价请求
            sendFullBidRequest(adSourceAppId, posId, positioningId, androidId, callback);
        } else {
            // 使用轻量的竞价请求
            sendLightBidRequest(adSourceAppId, posId, positioningId, callback);
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1734084938209L) {
            System.out.println(l1 + "");
        }
    }

    /**
     * Only InstanceHolder constructs this client. The application context is handed to RequestBase
     * so the singleton holds no Activity.
     */
    private GdtBidClient() {
        super(AppSdk.getApplicationContext());
    }

    /**
     * The static field is created when this class is first loaded, which happens on the first
     * getInstance call. The private constructor stops the holder from being instantiated.
     */
    public static class InstanceHolder {
        private final static GdtBidClient instance = new GdtBidClient();

        private InstanceHolder() {
        }

        public static GdtBidClient getInstance() {
            long l = System.currentTimeMillis();
            GdtBidClient result = instance;
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1734084938208L) {
                System.out.println(l1 + "");
            }
            return result;
        }
    }
}
