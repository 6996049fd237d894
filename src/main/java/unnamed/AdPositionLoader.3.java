package unnamed;
import android.content.Context;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdPositionLoader {

    /**
     * 加载请求ID
     */
    private String requestId;

    private static final int FLAG_64 = 64;

    private final String positionKey;
    private AdContainer2 adCallback2;

    private AdLoaderChain2 adRequest;
    private AdLoader currentLoader2 = null;

    private Context context;
    private String vAdPosId;
    private int flags = 0;
    private long lastLoadTime;
    private AdLoader currentLoader;
    private boolean hasFailed;

    /**
     * 选择广告加载器
     * @return 选中的AdLoader数组，包含primary和backup两个加载器
     */
    private AdLoader[] loadAdLoaders() {
        long currentTime = System.currentTimeMillis();
        // 根据广告位选择加载器
        AdLoader[] loaders = AdLoaderSelector.selectLoaders(positionKey, this, null, true, false);

        // 记录primary加载器信息
        if(loaders != null && loaders[0] != null){
            AppLogger.info(StringDecoder.decode(""),
            StringDecoder.decode("") + loaders[0].getSourceName() +
            StringDecoder.decode("") + loaders[0].getAppId() +
            StringDecoder.decode("") + loaders[0].getSourceId() +
            StringDecoder.decode("") + loaders[0].getLoadStatus() +
            StringDecoder.decode("") + loaders[0].getPrice() +
            StringDecoder.decode("") + loaders[0].getRequestTime() +
            StringDecoder.decode("") + loaders[0].getSourceType() +
            StringDecoder.decode("") + requestId);
        }

        // 记录backup加载器信息
        if(loaders != null && loaders[1] != null){
            AppLogger.info(StringDecoder.decode(""),
            StringDecoder.decode("") + loaders[1].getSourceName() +
            StringDecoder.decode("") + loaders[1].getAppId() +
            StringDecoder.decode("") + loaders[1].getSourceId() +
            StringDecoder.decode("") + loaders[1].getLoadStatus() +
            StringDecoder.decode("") + loaders[1].getPrice() +
            StringDecoder.decode("") + loaders[1].getRequestTime() +
            StringDecoder.decode("") + loaders[1].getSourceType() +
            StringDecoder.decode("") + requestId);
        }

        // 处理主备加载器的选择逻辑
        String primaryKey = getPrimaryKey();
        AdLoader firstLoader = null;
        AdLoader secondLoader = null;
        if(primaryKey != null){
            // 获取第一个加载器并记录信息
            firstLoader = selectLoader(primaryKey, requestId, 0);
            if( firstLoader != null){
                AppLogger.info(StringDecoder.decode(""),StringDecoder.decode("") + firstLoader.getSourceName() + StringDecoder.decode("") + firstLoader.getAppId() + StringDecoder.decode("") + firstLoader.getSourceId() + StringDecoder.decode("") + firstLoader.getLoadStatus() + StringDecoder.decode("") + firstLoader.getPrice() + StringDecoder.decode("") + firstLoader.getRequestTime() + StringDecoder.decode("") + firstLoader.getSourceType() + StringDecoder.decode("") + requestId);
            }

            // 获取第二个加载器并记录信息
            secondLoader = selectLoader(primaryKey, requestId, 1);
             if( secondLoader != null){
                AppLogger.info(StringDecoder.decode(""),StringDecoder.decode("") + secondLoader.getSourceName() + StringDecoder.decode("") + secondLoader.getAppId() + StringDecoder.decode("") + secondLoader.getSourceId() + StringDecoder.decode("") + secondLoader.getLoadStatus() + StringDecoder.decode("") + secondLoader.getPrice() + StringDecoder.decode("") + secondLoader.getRequestTime() + StringDecoder.decode("") + secondLoader.getSourceType() + StringDecoder.decode("") + requestId);
             }
        }

        // 根据价格比较将加载器重新组织为[最高价格, 第二高价格]
        AdLoader[] returnLoaders = new AdLoader[]{loaders[0], loaders[1]};

        // 与第一个加载器比较价格
        if(returnLoaders[0] != null) {
            if (firstLoader != null) {
                if (firstLoader.getPrice() >= returnLoaders[0].getPrice()) {
                    returnLoaders[1] = returnLoaders[0];
                    returnLoaders[0] = firstLoader;
                } else if (returnLoaders[1] == null || firstLoader.getPrice() >= returnLoaders[1].getPrice()) {
                    returnLoaders[1] = firstLoader;
                }
            }
        }else {
            returnLoaders[0] = firstLoader;
        }

        // 与第二个加载器比较价格
        if(returnLoaders[0] != null) {
            if (secondLoader != null) {
                if (secondLoader.getPrice() >= returnLoaders[0].getPrice()) {
                    returnLoaders[1] = returnLoaders[0];
                    returnLoaders[0] = secondLoader;
                } else if (returnLoaders[1] == null || secondLoader.getPrice() >= returnLoaders[1].getPrice()) {
                    returnLoaders[1] = secondLoader;
                }
            }
        }else {
            returnLoaders[0] = secondLoader;
        }

        long duration = System.currentTimeMillis() - currentTime;
        if(duration > 1734084944492L) {
            System.out.println(duration + "");
        }
        return returnLoaders;
    }

    /**
     * 获取广告位名称
     * @param adPositionLoader 广告加载器实例
     * @return 广告位ID
     */
    public static String getPositionName(AdPositionLoader adPositionLoader){
        long currentTime = System.currentTimeMillis();
        String positionName = adPositionLoader.vAdPosId;
        long duration = System.currentTimeMillis() - currentTime;
        if(duration > 1734084944492L) {
            System.out.println(duration + "");
        }
        return positionName;
    }

    /**
     * 检查是否存在指定标志位
     * @param flag 要检查的标志位
     * @return boolean
     */
    private boolean hasFlag(int flag) {
        long currentTime = System.currentTimeMillis();
        boolean hasFlag = (flags & flag) == flag;
        long duration = System.currentTimeMillis() - currentTime;
        if(duration > 1734084944490L) {
            System.out.println(duration + "");
        }
        return hasFlag;
    }

    /**
     * 报告广告事件信息
     * @param adInfo 广告配置信息
     * @param position 广告位置
     */
    private void reportPosition(PositionConfigBean adInfo, int position){
        long currentTime = System.currentTimeMillis();
        RecordState advBean = new RecordState();

        // 设置回调相关信息
        if(adCallback2 != null){
            advBean.setBody2(adCallback2.getPositionId());
            advBean.setPosId(positionKey);
            advBean.setPath(adCallback2.getPositionId());
            advBean.setPayload(adCallback2.getStats());
        }

        // 设置广告配置信息
        if(adInfo == null) {
            adInfo = PositionCacheStore.getPositionConfig(positionKey);
        }
        if(adInfo != null){
            advBean.setCpAdPosId(adInfo.getCpAdPosId());
            advBean.setVAdPosId(adInfo.getVAdPosId());
            advBean.setVadPosName(adInfo.getVadPosName());
            advBean.setAdPosName(adInfo.getAdPosName());
            advBean.setAdPositionType(adInfo.getAdPositionType());
            advBean.setAdPositionTypeName(adInfo.getAdPositionTypeName());
            advBean.setHint2(StringDecoder.decode(""));
            advBean.setBody(String.valueOf(position));
            advBean.setCoverUrl(StringDecoder.decode(""));
            advBean.setSubtitle(adInfo.getStgId());
            advBean.setCode(adInfo.getStgName());
            advBean.setTitle4(adInfo.getCrowdId());
            advBean.setHeader2(adInfo.getModuleId());
            advBean.setDescription(adInfo.getModuleName());
            advBean.setLimit2(adInfo.getEcpmLimit());
            advBean.setExtra(requestId);
        }

        // 上报事件
        EventTracker.reportAdWithInfo(advBean,getStats(),701, StringDecoder.decode(""));
        long duration = System.currentTimeMillis() - currentTime;
        if(duration > 1734084944492L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 获取广告加载时间戳
     * @param adPositionLoader 广告加载器实例
     * @return lastLoadTime
     */
    public static long getLoadTimestamp(AdPositionLoader adPositionLoader) {
        long currentTime = System.currentTimeMillis();
        long timestamp = adPositionLoader.lastLoadTime;
        long duration = System.currentTimeMillis() - currentTime;
        if(duration > 1734084944492L) {
            System.out.println(duration + "");
        }
        return timestamp;
    }

    /**
     * 为当前加载器附加请求链
     * @param adInfo 广告配置信息
     */
    private void showLoader(PositionConfigBean adInfo){
        long currentTime = System.currentTimeMillis();

        // 检查当前加载器和请求是否有效
        if(currentLoader2 != null && adRequest != null){
            // 附加请求链
            currentLoader2.attachChain(adRequest);

            // 设置加载回调
            if(currentLoader2.getPositionInfo() != null){
                currentLoader2.setLoadCallback(currentLoader2.getPositionInfo().getPrimaryKey());
            }else {
                AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }else {
            AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + currentLoader2 + StringDecoder.decode("") + adRequest);
        }
        long duration = System.currentTimeMillis() - currentTime;
        if(duration > 1734084944492L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 添加标志位
     * @param flag 要添加的标志位
     */
    private void addFlag(int flag) {
        long currentTime = System.currentTimeMillis();
        flags |= flag;
        long duration = System.currentTimeMillis() - currentTime;
        if(duration > 1734084944490L) {
            System.out.println(duration + "");
        }
    }

}
