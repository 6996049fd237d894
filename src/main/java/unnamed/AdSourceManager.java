/*
 * Keeps one process-wide registry of ad source objects keyed by name, plus a separate static
 * registry of ad modules keyed by module name. init builds the single instance from a config
 * provider, and its constructor registers the built-in sources, each only when all of its config
 * values are non-empty. Registration asks SourceProvider for an implementation and stores a
 * PlaceholderAdSource when none exists; names of real sources that pass the version check are
 * recorded in upper case. registerConfiguredSources later adds sources from AdSourceConfigCenter
 * that are not yet recorded, and loadSource, initSource and initDefaultSources start the stored
 * sources. getInstance throws until init has run.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 广告源管理器类
 * 负责注册、初始化和管理各种广告SDK源
 */
public class AdSourceManager {
    /**
     * Assigned once by init under the class lock; getInstance refuses to return it while it is
     * still null.
     */
    private static AdSourceManager instance;
    /**
     * Names started by initDefaultSources; it holds a single entry.
     */
    private final String[] initialSourceNames = {StringDecoder.decode("")};
    /**
     * Makes initDefaultSources run its loop at most once per instance, whether or not any source
     * was actually started.
     */
    private boolean initialized = false;
    private AdConfigHolder2 configProvider;
    /**
     * Stored sources, including placeholders, so a lookup can return a placeholder. registerSource
     * keys entries by the name it was given, while createSourceByName and instantiateSource key
     * them by the instance's getKey().
     */
    private Map<String, AdRequest> sources;
    /**
     * Upper-cased names of registered real sources. registerConfiguredSources tests config ids
     * against it with a case-sensitive contains, so an id is only skipped when it matches the
     * upper-case form.
     */
    private Set<String> loadedSourceNames;

    // 广告源类映射表
    private static final Map<String, Class<? extends AdRequest>> sourceClasses = new HashMap<>();
    // 广告模块映射表
    private static final Map<String, AdModule> modules = new HashMap<>();

    /**
     * 私有构造函数，初始化广告源管理器
     *
     * @param configProvider 应用配置提供者
     */
    private AdSourceManager(AdConfigHolder2 configProvider) {
        this.configProvider = configProvider;
        this.loadedSourceNames = new HashSet<>();
        // Runs last because registration writes into loadedSourceNames and reads configProvider,
        // and both must already be set.
        registerAllSources();
    }

    /**
     * 获取广告源管理器实例
     *
     * @return 广告源管理器实例
     */
    public static AdSourceManager getInstance() {
        // As in every method here, the elapsed milliseconds are measured and printed only when
        // they exceed the fixed constant; the return value is unaffected.
        long s = System.currentTimeMillis();
        // Never creates the instance; a caller that has not gone through init gets the exception.
        if (instance == null) {
            RuntimeException e = new RuntimeException(StringDecoder.decode(""));
            long d = System.currentTimeMillis() - s;
            if (d > 1734084944484L) {
                System.out.println(d + "");
            }
            throw e;
        }
        long d = System.currentTimeMillis() - s;
        if (d > 1734084944484L) {
            System.out.println(d + "");
        }
        return instance;
    }

    /**
     * 注册所有广告源
     */
    private void registerAllSources() {
        long s = System.currentTimeMillis();
        // Reuses the map by clearing it; loadedSourceNames is not cleared, so names recorded
        // earlier stay.
        if (sources == null) {
            sources = new HashMap<>();
        } else {
            sources.clear();
        }
        
        // Each call registers its source only if every value passed after the name is non-empty;
        // for example, if getSourceLabel() returns "", the next source gets no map entry at all.
        addSource(StringDecoder.decode(""), configProvider.isFullScreen());
        addSource(StringDecoder.decode(""), configProvider.getSourceLabel());
        addSource(StringDecoder.decode(""), configProvider.isMuted());
        addSource(StringDecoder.decode(""), configProvider.getAdMode(),
                configProvider.logConfigs());
        addSource(StringDecoder.decode(""), configProvider.sourceClassName());
        addSource(StringDecoder.decode(""), configProvider.getTitle(),
                configProvider.isDebug());
        addSource(StringDecoder.decode(""), configProvider.reportUrl());
        addSource(StringDecoder.decode(""), configProvider.isLogEnabled());
        addSource(StringDecoder.decode(""), configProvider.clickText());
        addSource(StringDecoder.decode(""), configProvider.getAdSwitch(),
                configProvider.getLoadTimeout());

        addSource(StringDecoder.decode(""), configProvider.isCacheOn());
        addSource(StringDecoder.decode(""), configProvider.getVersionCode());
        // The second argument is a fixed decoded value rather than a provider value, so whether
        // this source is registered does not depend on configProvider.
        addSource(StringDecoder.decode(""), StringDecoder.decode(""));
        addSource(StringDecoder.decode(""), configProvider.isPreload());
        addSource(StringDecoder.decode(""), configProvider.getExtraInfo());
        addSource(StringDecoder.decode(""), configProvider.getPkgVersion(),
                configProvider.isAdEnabled());
        addSource(StringDecoder.decode(""), configProvider.adCount());

        addSource(StringDecoder.decode(""), configProvider.wfClassRef());

        // Default sources are started here only when a config exists and AppConfigManager has not
        // reported success; otherwise initDefaultSources must be called later.
        if (isReadyToLoad()) {
            initDefaultSources();
        }
        long d = System.currentTimeMillis() - s;
        if (d > 1734084944484L) {
            System.out.println(d + "");
        }
    }
    
    /**
     * A null callback is allowed and the result is simply dropped.
     */
    private void notifyCallback(AdLoadCallback callback, boolean success, String message) {
        long s = System.currentTimeMillis();
        if (callback == null) {
            long d = System.currentTimeMillis() - s;
            if (d > 1734084944484L) {
                System.out.println(d + "");
            }
            return;
        }
        callback.onResult(success, message);
        long d = System.currentTimeMillis() - s;
        if (d > 1734084944484L) {
            System.out.println(d + "");
        }
    }

    /**
     * 添加广告源，如果必要参数为空，则不添加
     * @param sourceName 广告源名称
     * @param params 广告源参数
     * @return 是否添加成功
     */
    private boolean addSource(String sourceName, String... params) {
        long s = System.currentTimeMillis();
        // Rejects the whole source when any parameter is empty. With no parameters at all,
        // anyEmpty returns false, so the source is still registered.
        if (anyEmpty(params)) {
            long d = System.currentTimeMillis() - s;
            if (d > 1734084944484L) {
                System.out.println(d + "");
            }
            return false;
        }
            // registerSource always stores an entry, real or placeholder. The name is recorded
            // only for a real source that passes checkSourceVersion, which can throw in debug
            // mode.
            boolean isReady = registerSource(sourceName);
            if (isReady && checkSourceVersion(sourceName)) {
                loadedSourceNames.add(sourceName.toUpperCase());
            }
            long d = System.currentTimeMillis() - s;
            if (d > 1734084944484L) {
                System.out.println(d + "");
            }
            return isReady;
    }

    /**
     * 实例化广告源
     * @param sourceName 广告源名称
     * @param sourceClass 广告源类
     */
    private void instantiateSource(String sourceName, Class<? extends AdRequest> sourceClass) {
        // Creates the instance reflectively through its no-argument constructor. If that fails,
        // the stack trace is printed and nothing is stored or recorded.
        long s = System.currentTimeMillis();
        AdRequest sourceInstance = null;
        try {
            sourceInstance = sourceClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (sourceInstance != null) {
            // Keyed by the instance's own key, not by sourceName, so getSource must be called with
            // that key.
            sources.put(sourceInstance.getKey(), sourceInstance);
            loadedSourceNames.add(sourceName.toUpperCase());
        }
        long d = System.currentTimeMillis() - s;
        if (d > 1734084944484L) {
            System.out.println(d + "");
        }
    }

    /**
     * 根据广告源名称创建并初始化广告源
     * @param sourceName 广告源名称
     * @param params 广告源参数
     */
    private void createSourceByName(String sourceName, String... params) {
        long s = System.currentTimeMillis();
        // An unknown name throws before the parameters are checked, so callers must only pass
        // names present in sourceClasses.
        Class<? extends AdRequest> sourceClass = sourceClasses.get(sourceName);
        if (sourceClass == null) {
            IllegalArgumentException e = new IllegalArgumentException(StringDecoder.decode(""));
            long d = System.currentTimeMillis() - s;
            if (d > 1734084944484L) {
                System.out.println(d + "");
            }
            throw e;
        }
        // 如果必要参数为空，则不初始化
        if (anyEmpty(params)) {
            // Logs a warning and stores nothing, unlike addSource, which does not log.
            AppLogger.warn(null, StringDecoder.decode("") + sourceClass.getSimpleName() + StringDecoder.decode(""));
            long d = System.currentTimeMillis() - s;
            if (d > 1734084944484L) {
                System.out.println(d + "");
            }
            return;
        }
        AdRequest sourceInstance = null;
        try {
            // A failed construction is logged and leaves the map and the recorded names unchanged.
            sourceInstance = sourceClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.warn(null, sourceClass.getSimpleName() + StringDecoder.decode(""));
        }

        if (sourceInstance != null) {
            sources.put(sourceInstance.getKey(), sourceInstance);
            loadedSourceNames.add(sourceName.toUpperCase());
            AppLogger.info(null, StringDecoder.decode("") + sourceInstance.getClass().getSimpleName());
        }
        long d = System.currentTimeMillis() - s;
        if (d > 1734084944484L) {
            System.out.println(d + "");
        }
    }

    /**
     * 判断传入的字符串数组是否存在空值 示例：anyEmpty(null) = false, anyEmpty("", "test") = true, anyEmpty("", "test", null) = true
     * anyEmpty("test", "test", "test") = false
     * @param strings 待检测的字符串数组
     * @return 是否存在空值
     */
    private boolean anyEmpty(String... strings) {
        long s = System.currentTimeMillis();
        // 如果strings为null或者长度为空，则返回false
        if (strings == null || strings.length == 0) {
            long d = System.currentTimeMillis() - s;
            if (d > 1734084944484L) {
                System.out.println(d + "");
            }
            return false;
        }

        boolean hasEmpty = false;
        // TextUtils.isEmpty treats both null and "" as empty, and the loop stops at the first
        // empty value.
        for (String str : strings) {
            if (TextUtils.isEmpty(str)) {
                hasEmpty = true;
                break;
            }
        }
        long d = System.currentTimeMillis() - s;
        if (d > 1734084944484L) {
            System.out.println(d + "");
        }
        return hasEmpty;
    }

    /**
     * 通过回调接口通知调用者广告加载结果
     * @param manager  广告源管理器
     * @param callback 回调接口
     * @param success  广告加载是否成功
     * @param message  加载结果消息
     */
    public static void dispatchCallback(final AdSourceManager manager, final AdLoadCallback callback, final boolean success, final String message) {
        // Static entry point that lets the anonymous load callback in loadSource reach the
        // instance's notifyCallback; manager must be non-null.
        long s = System.currentTimeMillis();
        manager.notifyCallback(callback, success, message);
        long d = System.currentTimeMillis() - s;
        if (d > 1734084944484L) {
            System.out.println(d + "");
        }
    }

    /**
     * 注册广告源，找不到实现时以占位符代替
     *
     * @param sourceName 广告源名称
     * @return 是否找到实际的广告源实现
     */
    private boolean registerSource(String sourceName) {
        long s = System.currentTimeMillis();
        // findOrCreateSource never returns null, because it falls back to a placeholder.
        AdRequest provider = findOrCreateSource(sourceName);

        // 将创建的广告源处理器存入映射表
        sources.put(sourceName, provider);
        // The result is true only for a real implementation, which is what lets addSource decide
        // whether to record the name.
        boolean result = !(provider instanceof PlaceholderAdSource);
        long d = System.currentTimeMillis() - s;
        if (d > 1734084944484L) {
            System.out.println(d + "");
        }
        return result;
    }

    /**
     * 检查是否可以进行广告加载
     * @return 配置存在且AppConfigManager未报告成功时返回true
     */
    private boolean isReadyToLoad() {
        long s = System.currentTimeMillis();
        // With no SDK config there is nothing to initialise sources with, so loading is not ready.
        if (AppSdk.getConfig() == null) {
            long d = System.currentTimeMillis() - s;
            if (d > 1734084944484L) {
                System.out.println(d + "");
            }
            return false;
        }
        // Reports not ready once AppConfigManager has reported success.
        if (AppConfigManager.getInstance().isSuccess()) {
            long d = System.currentTimeMillis() - s;
            if (d > 1734084944484L) {
                System.out.println(d + "");
            }
            return false;
        }
        long d = System.currentTimeMillis() - s;
        if (d > 1734084944484L) {
            System.out.println(d + "");
        }
        return true;
    }

    /**
     * Always returns true; its only other effect is throwing in debug mode. For example, an
     * installed version of 3 with a required version of 5 throws, while a source with no installed
     * info passes.
     */
    private boolean checkSourceVersion(String sourceName) {
        long s = System.currentTimeMillis();
        // Debug模式下检查本地SDK版本不低于所需SDK版本
        if(AppSdk.isDebugMode()) {
            SourceTable.SourceInfo installedSourceInfo = SourceTable.getInstalled(sourceName);
            SourceTable.SourceInfo requiredSourceInfo = SourceTable.getRequired(sourceName);
            if (installedSourceInfo != null && installedSourceInfo.getVersion() < requiredSourceInfo.getVersion()) {
                RuntimeException e = new RuntimeException(StringDecoder.decode("")
                        + sourceName + StringDecoder.decode("") + requiredSourceInfo.getMessage());
                long d = System.currentTimeMillis() - s;
                if (d > 1734084944484L) {
                    System.out.println(d + "");
                }
                throw e;
            }
            long d = System.currentTimeMillis() - s;
            if (d > 1734084944484L) {
                System.out.println(d + "");
            }
            return true;
        }
        long d = System.currentTimeMillis() - s;
        if (d > 1734084944484L) {
            System.out.println(d + "");
        }
        return true;
    }

    /**
     * 注册广告模块
     * @param module 广告模块
     */
    public static void registerModule(AdModule module) {
        long s = System.currentTimeMillis();
        // Ignores null modules and modules with empty names; a later module with the same name
        // replaces the earlier one.
        if ((module == null) || TextUtils.isEmpty(module.name)) {
            long d = System.currentTimeMillis() - s;
            if (d > 1734084944484L) {
                System.out.println(d + "");
            }
            return;
        }
        // modules is static, so registrations are shared by every caller whether or not an
        // instance exists.
        modules.put(module.name, module);
        long d = System.currentTimeMillis() - s;
        if (d > 1734084944484L) {
            System.out.println(d + "");
        }
    }

    /**
     * 获取广告模块
     * @param moduleName 广告模块名称
     * @return 广告模块
     */
    @Nullable
    public static AdModule getModule(String moduleName) {
        long s = System.currentTimeMillis();
        AdModule result = modules.get(moduleName);
        long d = System.currentTimeMillis() - s;
        if (d > 1734084944484L) {
            System.out.println(d + "");
        }
        return result;
    }

    /**
     * 初始化广告源管理器单例
     *
     * @param provider 应用配置提供者
     * @return 广告源管理器实例
     */
    public static AdSourceManager init(AdConfigHolder2 provider) {
        long s = System.currentTimeMillis();
        // Double-checked creation: only the first call's provider is used, and later calls return
        // the existing instance and ignore their argument.
        if (instance == null) {
            synchronized (AdSourceManager.class) {
                if (instance == null) {
                    instance = new AdSourceManager(provider);
                }
            }
        }
        AdSourceManager result = instance;
        long d = System.currentTimeMillis() - s;
        if (d > 1734084944484L) {
            System.out.println(d + "");
        }
        return result;
    }

    public List<AdRequest> getSources() {
        long s = System.currentTimeMillis();
        // Returns a new list, so changing it does not touch the registry; its order follows
        // HashMap iteration and is unspecified.
        List<AdRequest> result = new ArrayList<>(sources.values());
        long d = System.currentTimeMillis() - s;
        if (d > 1734084944484L) {
            System.out.println(d + "");
        }
        return result;
    }

    /**
     * 设置所有广告源的标志位
     *
     * @param hasFlag 标志位
     */
    public void setAllSourcesFlag(boolean hasFlag) {
        long s = System.currentTimeMillis();
        // sources is created during construction, so this branch only covers use before
        // registration has run.
        if (sources == null) {
            AppLogger.warn(null, StringDecoder.decode(""));
            long d = System.currentTimeMillis() - s;
            if (d > 1734084944484L) {
                System.out.println(d + "");
            }
            return;
        }

        // Placeholders are included, so they receive the flag as well.
        for (AdRequest source : sources.values()) {
            source.setFlag(hasFlag);
        }
        long d = System.currentTimeMillis() - s;
        if (d > 1734084944484L) {
            System.out.println(d + "");
        }
    }

    /**
     * 加载指定广告源，初始化带有callback
     * @param sourceName 广告源名称
     * @param callback   广告加载回调接口
     */
    public void loadSource(final String sourceName, final AdLoadCallback callback) {
        long s = System.currentTimeMillis();
        // Missing source: reports failure through the callback. Source already ready: reports
        // success with an empty message immediately. Otherwise load runs, and its outcome reaches
        // the caller through dispatchCallback.
        final AdRequest source = getSource(sourceName);
        if (source == null) {
            notifyCallback(callback, false, StringDecoder.decode(""));
            long d = System.currentTimeMillis() - s;
            if (d > 1734084944484L) {
                System.out.println(d + "");
            }
            return;
        }
        // 如果广告源未准备好，则初始化
        if (!source.isReady()) {
            // The lock is the String object itself, so only callers passing that same String
            // instance exclude each other; the readiness check is repeated inside the lock.
            synchronized (sourceName) {
                if (!source.isReady()) {
                    // The callback is not invoked here; it waits for load to report back through
                    // AdInitCallback.
                    source.load(AppSdk.getApplicationContext(), AppSdk.getConfig(), new AdRequest.AdInitCallback() {
                        @Override
                        public void onResult(boolean success, String message) {
                            long s = System.currentTimeMillis();
                            AdSourceManager.dispatchCallback(AdSourceManager.this, callback, success, message);
                            long d = System.currentTimeMillis() - s;
                            if (d > 1734084944483L) {
                                System.out.println(d + "");
                            }
                        }
                    });
                } else {
                    notifyCallback(callback, true, "");
                }
            }
        } else {
            notifyCallback(callback, true, "");
        }
        long d = System.currentTimeMillis() - s;
        if (d > 1734084944484L) {
            System.out.println(d + "");
        }
    }

    /**
     * Registers sources described by AdSourceConfigCenter that were not registered at startup,
     * choosing between createSourceByName and addSource for each one.
     */
    public void registerConfiguredSources() {
        long s = System.currentTimeMillis();
        Map<String, AdSourceIDConfig> configs = AdSourceConfigCenter.getInstance().getSourceConfigs();
        for (String statusId : configs.keySet()) {
            AdSourceIDConfig sourceConfig = configs.get(statusId);
            // 如果广告源已经注册过或配置为空，则跳过
            if (loadedSourceNames.contains(statusId) || sourceConfig == null) {
                AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + statusId + StringDecoder.decode(""));
                continue;
            }
            // Collects only the non-empty values of appId, appKey and appSecret, in that order.
            // For example, appId "a", appKey "" and appSecret "s" give p = {"a", "s"}, so the
            // empty-value check inside addSource and createSourceByName never rejects what is
            // built here.
            List<String> params = new ArrayList<>();
            if (!TextUtils.isEmpty(sourceConfig.appId)) {
                params.add(sourceConfig.appId);
            }
            if (!TextUtils.isEmpty(sourceConfig.appKey)) {
                params.add(sourceConfig.appKey);
            }
            if (!TextUtils.isEmpty(sourceConfig.appSecret)) {
                params.add(sourceConfig.appSecret);
            }
            String[] p = params.toArray(new String[0]);
            if(AppSdk.isDebugMode()) {
                AppLogger.debugChunked(StringDecoder.decode(""),StringDecoder.decode("") +  statusId + " " + sourceConfig.toString());
                // 只记录参数个数，不输出密钥
                AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") +  statusId + " " + p.length);
            }
            // The test uses the config id, but both branches pass sourceConfig.platform as the
            // name to register.
            if (sourceClasses.containsKey(statusId)) {
                AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode(""));
                createSourceByName(sourceConfig.platform, p);
            } else {
                AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode(""));
                addSource(sourceConfig.platform, p);
            }
        }
        long d = System.currentTimeMillis() - s;
        if (d > 1734084944484L) {
            System.out.println(d + "");
        }
    }

    /**
     * 初始化默认广告源，只执行一次
     */
    public void initDefaultSources() {
        long s = System.currentTimeMillis();
        // A second call returns at once, even if some source was skipped the first time;
        // initSource can start such a source later.
        if (initialized) {
            long d = System.currentTimeMillis() - s;
            if (d > 1734084944484L) {
                System.out.println(d + "");
            }
            return;
        }
        for (final String sourceName : initialSourceNames) {
            final AdRequest source = getSource(sourceName);
            if (source != null && !source.isReady()) {
                synchronized (sourceName) {
                    // Unlike initSource, this also skips a source that reports being busy, and it
                    // passes no callback.
                    if (!source.isReady() && !source.isBusy()) {
                        source.init(AppSdk.getApplicationContext(), AppSdk.getConfig());
                    }
                }
            }
        }
        // Set after the loop whether or not any source was actually initialised.
        initialized = true;
        long d = System.currentTimeMillis() - s;
        if (d > 1734084944484L) {
            System.out.println(d + "");
        }
    }

    /**
     * 根据广告源名称获取对应的广告源实例
     *
     * @param sourceName 广告源名称
     * @return 广告源实例，若未找到则返回null
     */
    public AdRequest getSource(String sourceName) {
        long s = System.currentTimeMillis();
        // Also returns placeholders; null means nothing was stored under that key.
        AdRequest result = sources.get(sourceName);
        long d = System.currentTimeMillis() - s;
        if (d > 1734084944484L) {
            System.out.println(d + "");
        }
        return result;
    }

    /**
     * 查找或创建广告源处理器
     * 先尝试通过SourceProvider创建广告源，失败时创建占位符
     *
     * @param sourceName 广告源名称
     * @return 广告源处理器
     */
    public AdRequest findOrCreateSource(String sourceName) {
        long s = System.currentTimeMillis();
        AdRequest handler;
        
        // 尝试创建广告源
        handler = SourceProvider.create(sourceName);
        if (handler != null) {
            // Logged with the name so it is visible which sources resolved to a real
            // implementation.
            AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + sourceName);
        } else {
            AppLogger.error(StringDecoder.decode(""), StringDecoder.decode("") + sourceName + StringDecoder.decode("")
                    + sourceName + StringDecoder.decode("") + sourceName + StringDecoder.decode(""));
            // 创建占位符子类，当找不到广告源实现时返回
            handler = new PlaceholderAdSource(sourceName);
        }
        
        long d = System.currentTimeMillis() - s;
        if (d > 1734084944484L) {
            System.out.println(d + "");
        }
        return handler;
    }

    /**
     * 只初始化指定的广告源，不传回调
     *
     * @param sourceName 广告源名称
     */
    public void initSource(final String sourceName) {
        // Starts a source without a callback and without the busy check used by
        // initDefaultSources; a missing or already ready source is left alone.
        long s = System.currentTimeMillis();
        final AdRequest source = getSource(sourceName);
        if (source != null && !source.isReady()) {
            // As in loadSource, the lock is the String instance passed in, and readiness is
            // checked again inside it.
            synchronized (sourceName) {
                if (!source.isReady()) {
                    source.init(AppSdk.getApplicationContext(), AppSdk.getConfig());
                }
            }
        }
        long d = System.currentTimeMillis() - s;
        if (d > 1734084944484L) {
            System.out.println(d + "");
        }
    }

    public Set<String> getSourceNames() {
        long s = System.currentTimeMillis();
        // Collections.unmodifiableSet returns a read-only view rather than a copy, so later
        // registrations show up through the returned set.
        Set<String> result = Collections.unmodifiableSet(loadedSourceNames);
        long d = System.currentTimeMillis() - s;
        if (d > 1734084944484L) {
            System.out.println(d + "");
        }
        return result;
    }
}
