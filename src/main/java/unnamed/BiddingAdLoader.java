/*
 * Base for ad loaders that bid with the com.baidu.mobads SDK. Subclasses return the loaded SDK
 * object from getAdObject and may override loadAdObject for field reading. reportBiddingSuccess
 * and reportBiddingFailure build ordered parameter maps from this loader and the competing loader,
 * then pass them to that object's biddingSuccess or biddingFail. The price field is shared state:
 * parsePrice writes it and getPriceString reads it, so the failure report depends on whether
 * parsePrice ran first. isBidComplete, derived from loadStatus, steers both the cached record
 * lookup in buildRequestParameters and the choice of price string.
 */
package unnamed;

import android.content.Context;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.LinkedHashMap;

public abstract class BiddingAdLoader extends AdLoader {

    /**
     * Starts at Double.MIN_VALUE, the same value as MIN_POSITIVE_PRICE, so getPriceString can tell
     * that parsePrice has not run yet; parsePrice overwrites it on every call.
     */
    private double price = Double.MIN_VALUE;
    /**
     * Marker compared by exact equality in getPriceString; a real parsed price of this tiny value
     * would be treated the same as "never parsed".
     */
    private static final double MIN_POSITIVE_PRICE = Double.MIN_VALUE;
    /**
     * Written when the price text cannot be parsed; getPriceString handles it in the same final
     * branch as a normal parsed price.
     */
    private static final double PRICE_ERROR = -2.0;
    /**
     * Written when the price text is null or empty; getPriceString gives it its own result.
     */
    private static final double NO_PRICE = -1.0;

    /**
     * Passes every argument to AdLoader unchanged; this class keeps no constructor state of its
     * own beyond the price field.
     */
    public BiddingAdLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdConfig adConfig, AdHolder adHolder, String adId) {
        super(context, adRequest, positionConfigItem, adConfig, adHolder, adId);
    }

    // Maps the source of the given loader to the code reported with bidding results
    private int getSourceCode(AdLoader adLoader) {
        // The decoded constants are tested in order and the first match decides the code: the
        // branches return 1, 2, 3, 4, 5 and 9, and anything else returns 10. A null loader also
        // gives 10, so callers need no null check of their own.
        long start = System.currentTimeMillis();
        long usedTime;
        
        if (adLoader != null) {
            String source = adLoader.getSource().getSourceType();
            
            if (StringDecoder.decode("").equals(source)) {
                usedTime = System.currentTimeMillis() - start;
                if (usedTime > 1734084939399L) {
                    System.out.println(usedTime + "");
                }
                return 1;
            } else if (StringDecoder.decode("").equals(source)) {
                usedTime = System.currentTimeMillis() - start;
                if (usedTime > 1734084939399L) {
                    System.out.println(usedTime + "");
                }
                return 2;
            } else if (StringDecoder.decode("").equals(source)) {
                usedTime = System.currentTimeMillis() - start;
                if (usedTime > 1734084939399L) {
                    System.out.println(usedTime + "");
                }
                return 3;
            } else if (StringDecoder.decode("").equals(source)) {
                usedTime = System.currentTimeMillis() - start;
                if (usedTime > 1734084939399L) {
                    System.out.println(usedTime + "");
                }
                return 4;
            } else if (StringDecoder.decode("").equals(source)) {
                usedTime = System.currentTimeMillis() - start;
                if (usedTime > 1734084939399L) {
                    System.out.println(usedTime + "");
                }
                return 5;
            } else if (StringDecoder.decode("").equals(source)) {
                usedTime = System.currentTimeMillis() - start;
                if (usedTime > 1734084939399L) {
                    System.out.println(usedTime + "");
                }
                return 9;
            } else {
                usedTime = System.currentTimeMillis() - start;
                if (usedTime > 1734084939399L) {
                    System.out.println(usedTime + "");
                }
                return 10;
            }
        } else {
            usedTime = System.currentTimeMillis() - start;
            if (usedTime > 1734084939399L) {
                System.out.println(usedTime + "");
            }
            return 10;
        }
    }

    /**
     * Four entries in insertion order: the cent price from calculateCentPrice, the source code of
     * the competing loader, the current Unix time in seconds, and a cache flag. The flag is 3 when
     * the other loader came from cache and 1 when it did not. With no loader the flag is 4, and
     * the price falls back to this loader's own ecpm alone.
     */
    public LinkedHashMap<String, Object> buildSuccessParams(AdLoader adLoader) {
        long start = System.currentTimeMillis();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put(StringDecoder.decode(""), calculateCentPrice(adLoader));
        params.put(StringDecoder.decode(""), getSourceCode(adLoader));
        params.put(StringDecoder.decode(""), (int) (System.currentTimeMillis() / 1000L));
        if (adLoader != null) {
            params.put(StringDecoder.decode(""), adLoader.isFromCache() ? 3 : 1);
        } else {
            params.put(StringDecoder.decode(""), 4);
        }
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1734084939399L) {
            System.out.println(usedTime + "");
        }
        return params;
    }

    /**
     * Looks up a cached record for this position, keyed also by whether bidding has completed, so
     * the same position can give different records before and after completion. When a record
     * exists, four of its values are copied into custom extension entries and its text form is
     * stored in AdInfoRecorder. The builder is returned unbuilt so the caller can add more before
     * building.
     */
    public RequestParameters.Builder buildRequestParameters() {
        long start = System.currentTimeMillis();
        RequestParameters.Builder builder = new RequestParameters.Builder();
        ArrayMap<String, String> recordInfo = BidRecordCache.getInstance().getRecordInfo(positionId, isBidComplete());
        Logger.verboseChunked(logTag, StringDecoder.decode("") + positionId + StringDecoder.decode("") + isBidComplete() + StringDecoder.decode("") + sourceId + StringDecoder.decode("") + (recordInfo != null ? recordInfo.toString() : ""));
        if (recordInfo != null) {
            builder.addCustExt(StringDecoder.decode(""), recordInfo.get(StringDecoder.decode(""))).addCustExt(StringDecoder.decode(""), recordInfo.get(StringDecoder.decode(""))).addCustExt(StringDecoder.decode(""), recordInfo.get(StringDecoder.decode(""))).addCustExt(StringDecoder.decode(""), recordInfo.get(StringDecoder.decode("")));
            AdInfoRecorder.setRecordInfo(recordInfo.toString());
        }
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1734084939399L) {
            System.out.println(usedTime + "");
        }
        return builder;
    }

    @Override
    public boolean supportsBidding() {
        long start = System.currentTimeMillis();
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1734084939398L) {
            System.out.println(usedTime + "");
        }
        return true;
    }

    /**
     * Unlike the success map, the first entry is a price string from getPriceString rather than a
     * number. The competing loader's ecpm in cents is added only when a loader is given, so a null
     * loader yields one entry fewer. The source code, time in seconds and cache flag follow the
     * same rules as buildSuccessParams, and two fixed entries with value 2 close the map.
     */
    public LinkedHashMap<String, Object> buildFailureParams(AdLoader adLoader) {
        long start = System.currentTimeMillis();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put(StringDecoder.decode(""), getPriceString());
        if (adLoader != null) {
            params.put(StringDecoder.decode(""), BigDecimal.valueOf(adLoader.getEcpm()).multiply(BigDecimal.valueOf(100.0)).intValue());
        }
        params.put(StringDecoder.decode(""), getSourceCode(adLoader));
        params.put(StringDecoder.decode(""), (int) (System.currentTimeMillis() / 1000L));
        if (adLoader != null) {
            params.put(StringDecoder.decode(""), adLoader.isFromCache() ? 3 : 1);
        } else {
            params.put(StringDecoder.decode(""), 4);
        }
        params.put(StringDecoder.decode(""), 2);
        params.put(StringDecoder.decode(""), 2);
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1734084939398L) {
            System.out.println(usedTime + "");
        }
        return params;
    }

    public final boolean isBidComplete() {
        long start = System.currentTimeMillis();
        // True only when loadStatus equals 5; any other status, including later ones, counts as
        // not complete.
        boolean result = loadStatus == 5;
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1734084939398L) {
            System.out.println(usedTime + "");
        }
        return result;
    }

    // Stores the parsed value divided by 100, or NO_PRICE / PRICE_ERROR when missing or unparsable
    public final double parsePrice(@Nullable String priceText) {
        long start = System.currentTimeMillis();
        // Example: "250" stores 2.5, "abc" throws NumberFormatException and stores -2.0, and null
        // or "" stores -1.0. The stored value is also returned, so callers can use either.
        if (priceText != null && !priceText.isEmpty()) {
            try {
                price = Double.parseDouble(priceText) / 100.0;
            } catch (Exception e) {
                price = PRICE_ERROR;
            }

            long usedTime = System.currentTimeMillis() - start;
            if (usedTime > 1734084939398L) {
                System.out.println(usedTime + "");
            }
            return price;
        } else {
            price = NO_PRICE;
            long usedTime = System.currentTimeMillis() - start;
            if (usedTime > 1734084939398L) {
                System.out.println(usedTime + "");
            }
            return price;
        }
    }

    /**
     * When adConfig is an AdCallback the code and message reach it inside an AdError. Otherwise
     * only onLoadFailed is called and both arguments are dropped. A null adConfig makes the call
     * do nothing.
     */
    public void notifyError(int code, String message) {
        long start = System.currentTimeMillis();
        AdConfig adConfig = this.adConfig;
        if (adConfig != null) {
            if (adConfig instanceof AdCallback) {
                ((AdCallback) adConfig).onLoadError(new AdError(code, message));
            } else {
                adConfig.onLoadFailed();
            }
        }

        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1734084939398L) {
            System.out.println(usedTime + "");
        }
    }

    public int calculateCentPrice(AdLoader adLoader) {
        long start = System.currentTimeMillis();
        int result;
        // Own ecpm is clamped to zero or more, then capped at the other loader's ecpm plus 1,
        // scaled by 100 and truncated. Example: own 12.3, other 10.0 gives min(12.3, 11.0) = 11.0
        // and then 1100. Without another loader, own 0.999 gives 99.9, which truncates to 99, and
        // a negative own ecpm gives 0.
        double currentPrice = Math.max(getEcpm(), 0.0);
        if (adLoader != null) {
            double otherPrice = adLoader.getEcpm();
            // BigDecimal.valueOf goes through the decimal text of the double, so 10.0 plus 1.0 is
            // exactly 11.0 before it is turned back into a double.
            currentPrice = Math.min(currentPrice, BigDecimal.valueOf(otherPrice).add(BigDecimal.valueOf(1.0)).doubleValue());
            result = BigDecimal.valueOf(currentPrice).multiply(BigDecimal.valueOf(100.0)).intValue();
            Logger.debugChunked(logTag, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + sourceId + StringDecoder.decode("") + result + StringDecoder.decode("") + otherPrice);
        } else {
            result = BigDecimal.valueOf(currentPrice).multiply(BigDecimal.valueOf(100.0)).intValue();
            Logger.debugChunked(logTag, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + sourceId + StringDecoder.decode("") + result + StringDecoder.decode(""));
        }
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1734084939399L) {
            System.out.println(usedTime + "");
        }
        return result;
    }

    /**
     * Lists only the fields declared by the runtime class itself, not inherited ones, one per line
     * with two spaces of indent. A null argument throws NullPointerException at getClass.
     */
    public String toDebugString(Object object) {
        long start = System.currentTimeMillis();
        Class<?> aClass = object.getClass();
        StringBuilder stringBuilder = new StringBuilder();
        // If this system property is unset, StringBuilder appends the text "null" wherever the
        // line break would go.
        String newLine = System.getProperty(StringDecoder.decode(""));
        stringBuilder.append(aClass.getName()).append(StringDecoder.decode("")).append(newLine);

        for(Field declaredField : aClass.getDeclaredFields()) {
            // setAccessible runs before each read so that private fields can be shown; a read that
            // still fails leaves value null and the field is printed anyway.
            declaredField.setAccessible(true);
            Object value = null;
            try {
                value = declaredField.get(object);
            } catch (IllegalAccessException e) {
                // the field is printed as null
            }
            stringBuilder.append("  ").append(declaredField.getName()).append(StringDecoder.decode("")).append(value).append(newLine);
        }

        String result = stringBuilder.append(StringDecoder.decode("")).toString();
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1734084939399L) {
            System.out.println(usedTime + "");
        }
        return result;
    }

    @Override
    public void reportBiddingFailure(AdLoader adLoader) {
        // The base class is notified first, even when there is no SDK object to report to.
        long start = System.currentTimeMillis();
        super.reportBiddingFailure(adLoader);
        Object adObject = getAdObject();
        if (adObject == null) {
            long usedTime = System.currentTimeMillis() - start;
            if (usedTime > 1734084939398L) {
                System.out.println(usedTime + "");
            }
            return;
        }

        LinkedHashMap<String, Object> failureParams = buildFailureParams(adLoader);
        Logger.debugChunked(logTag, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + sourceId + StringDecoder.decode("") + failureParams.toString());
        String adInfo = "";
        // adInfo comes from one entry of the map, turned into a string, and stays empty when that
        // entry is absent. buildFailureParams omits an entry when the loader is null, which is one
        // case where this happens.
        if (failureParams.get(StringDecoder.decode("")) != null) {
            adInfo = String.valueOf(failureParams.get(StringDecoder.decode("")));
        }

        // The six SDK types are tested in order and the first match receives biddingFail. An
        // object of any other type is only logged, so the SDK hears nothing about the loss.
        if (adObject instanceof SplashAd) {
            ((SplashAd) adObject).biddingFail(adInfo, failureParams);
        } else if (adObject instanceof NativeResponse) {
            ((NativeResponse) adObject).biddingFail(adInfo, failureParams);
        } else if (adObject instanceof ExpressResponse) {
            ((ExpressResponse) adObject).biddingFail(adInfo, failureParams);
        } else if (adObject instanceof RewardVideoAd) {
            ((RewardVideoAd) adObject).biddingFail(adInfo, failureParams);
        } else if (adObject instanceof ExpressInterstitialAd) {
            ((ExpressInterstitialAd) adObject).biddingFail(adInfo, failureParams);
        } else if (adObject instanceof FullScreenVideoAd) {
            ((FullScreenVideoAd) adObject).biddingFail(adInfo, failureParams);
        } else {
            Logger.error(logTag, StringDecoder.decode("") + adObject);
        }

        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1734084939398L) {
            System.out.println(usedTime + "");
        }
    }

    @Override
    public void readBidFields() {
        // loadAdObject returns null in this class, so field reading only happens when a subclass
        // overrides it. Any Throwable it throws is caught and logged, and the method continues
        // with a null object.
        long start = System.currentTimeMillis();
        Object adObject = null;
        try {
            adObject = loadAdObject();
        } catch (Throwable th) {
            Logger.debugChunked(logTag, StringDecoder.decode(""));
        }

        String bidId = null;
        String impId = null;
        String token = null;
        String originAd = null;
        String networkPlatform = null;
        if (adObject != null) {
            // Six fields are read by name through reflection. Each value is kept only if it is a
            // String, so a value of any other type ends up null. extraValue is only logged, never
            // recorded.
            ReflectUtils reflect = ReflectUtils.reflect(adObject);
            Object bidIdValue = reflect.field(StringDecoder.decode("")).get();
            Object impIdValue = reflect.field(StringDecoder.decode("")).get();
            Object networkPlatformValue = reflect.field(StringDecoder.decode("")).get();
            Object tokenValue = reflect.field(StringDecoder.decode("")).get();
            Object originAdValue = reflect.field(StringDecoder.decode("")).get();
            Object extraValue = reflect.field(StringDecoder.decode("")).get();
            if (bidIdValue instanceof String) {
                bidId = (String) bidIdValue;
            }

            if (impIdValue instanceof String) {
                impId = (String) impIdValue;
            }

            if (networkPlatformValue instanceof String) {
                networkPlatform = (String) networkPlatformValue;
            }

            if (tokenValue instanceof String) {
                token = (String) tokenValue;
            }

            if (originAdValue instanceof String) {
                originAd = (String) originAdValue;
            }

            Logger.debugChunked(logTag, StringDecoder.decode("") + bidId + StringDecoder.decode("") + impId + StringDecoder.decode("") + networkPlatform + StringDecoder.decode("") + token + StringDecoder.decode("") + originAd + StringDecoder.decode("") + extraValue);
        }

        // These setters run even when no object was loaded, so every AdInfoRecorder value then
        // receives null.
        AdInfoRecorder.setNetworkPlatform(networkPlatform);
        AdInfoRecorder.setOriginAd(originAd);
        AdInfoRecorder.setToken(token);
        AdInfoRecorder.setImpId(impId);
        AdInfoRecorder.setBidId(bidId);

        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1734084939399L) {
            System.out.println(usedTime + "");
        }
    }

    /**
     * Hook for subclasses; the base version returns null, which makes readBidFields record nulls.
     */
    public Object loadAdObject() throws Throwable {
        long start = System.currentTimeMillis();
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1734084939399L) {
            System.out.println(usedTime + "");
        }
        return null;
    }

    /**
     * There are three outcomes. NO_PRICE gives one string. The untouched initial value gives a
     * second string that changes with isBidComplete. Everything else, parse errors included, gives
     * a third.
     */
    public final String getPriceString() {
        long start = System.currentTimeMillis();
        String result;
        if (price == NO_PRICE) {
            result = StringDecoder.decode("");
        } else if (price == MIN_POSITIVE_PRICE) {
            if (isBidComplete()) {
                result = StringDecoder.decode("");
            } else {
                result = StringDecoder.decode("");
            }
        } else {
            result = StringDecoder.decode("");
        }
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1734084939398L) {
            System.out.println(usedTime + "");
        }
        return result;
    }

    @Override
    public void reportBiddingSuccess(AdLoader adLoader) {
        long start = System.currentTimeMillis();
        // The same order as reportBiddingFailure: base class first, then an early return when
        // there is no SDK object.
        super.reportBiddingSuccess(adLoader);
        Object adObject = getAdObject();
        if (adObject == null) {
            long usedTime = System.currentTimeMillis() - start;
            if (usedTime > 1734084939398L) {
                System.out.println(usedTime + "");
            }
            return;
        }

        LinkedHashMap<String, Object> successParams = buildSuccessParams(adLoader);
        Logger.debugChunked(logTag, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + sourceId + StringDecoder.decode("") + successParams.toString());
        String adInfo = "";
        // adInfo is the text of one success-map entry, or empty when that entry is null.
        if (successParams.get(StringDecoder.decode("")) != null) {
            adInfo = String.valueOf(successParams.get(StringDecoder.decode("")));
        }

        // The same dispatch order as the failure path, calling biddingSuccess instead; an
        // unsupported type is logged only.
        if (adObject instanceof SplashAd) {
            ((SplashAd) adObject).biddingSuccess(adInfo, successParams);
        } else if (adObject instanceof NativeResponse) {
            ((NativeResponse) adObject).biddingSuccess(adInfo, successParams);
        } else if (adObject instanceof ExpressResponse) {
            ((ExpressResponse) adObject).biddingSuccess(adInfo, successParams);
        } else if (adObject instanceof RewardVideoAd) {
            ((RewardVideoAd) adObject).biddingSuccess(adInfo, successParams);
        } else if (adObject instanceof ExpressInterstitialAd) {
            ((ExpressInterstitialAd) adObject).biddingSuccess(adInfo, successParams);
        } else if (adObject instanceof FullScreenVideoAd) {
            ((FullScreenVideoAd) adObject).biddingSuccess(adInfo, successParams);
        } else {
            Logger.error(logTag, StringDecoder.decode("") + adObject);
        }

        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1734084939398L) {
            System.out.println(usedTime + "");
        }
    }

    /**
     * Must return the SDK object that was loaded, or null when none exists. Only the six SDK types
     * tested in the report methods get bidding results.
     */
    public abstract Object getAdObject();
}
