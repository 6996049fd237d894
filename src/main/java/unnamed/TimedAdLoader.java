/*
 * Runs one time-limited request for a position config on behalf of an AdLoadScheduler and then
 * decides how that scheduler's load ends. canLoad checks the scheduler's state first. The task
 * from createLoadTask, or a call to loadStart, then reaches start, which gathers per-source eCPM
 * scores from the loader chain, posts a 5000 ms timeout on the scheduler's handler and sends the
 * request with this object as callback. The answer comes back through onBeanLoaded or
 * reportFailure, and the timeout also reports as a failure. Both paths cancel the timeout and end
 * in handleFinish, which either starts the fallback node or marks the scheduler finished and
 * reloads or resets its chain.
 */
package unnamed;

import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class TimedAdLoader implements AdLoadCallback, LoadCallback {

  /**
   * Delay in milliseconds that start hands to postDelayed for the timeout task.
   */
  public static final int TIMEOUT_MILLIS = 5000;

  /**
   * Flipped once by start's compareAndSet and never reset, so each instance sends at most one
   * request.
   */
  private final AtomicBoolean loading;
  private final AdLoadScheduler context;
  private final AdPositionLoader adSlot;
  private final String logTag;
  private final Runnable timeoutTask;
  /**
   * Written only in onBeanLoaded after the bean passes its checks; handleFinish reads it to choose
   * between starting the fallback node and finishing the scheduler.
   */
  private volatile boolean beanApplied;
  /**
   * Set by onTimeout once its failure report is done; later results then return early in
   * onBeanLoaded and reportFailure.
   */
  private volatile boolean timedOut;
  /**
   * Copied from the scheduler's requestKey in canLoad and used only as a log prefix, so it is null
   * in logs written before canLoad runs.
   */
  private String requestId;
  /**
   * Uptime taken just before the request is sent; onBeanLoaded subtracts it to get the load
   * duration, and reportFailure stores it in the failure record.
   */
  private long startTime;

  public TimedAdLoader(AdLoadScheduler scheduler) {
    this.context = scheduler;
    this.logTag = scheduler.logName;
    this.adSlot = scheduler.session;
    this.loading = new AtomicBoolean(false);
    this.timedOut = false;

    // A single Runnable instance is kept so that removeCallbacks can cancel the same object that
    // start posted.
    this.timeoutTask = () -> onTimeout();
  }

  private void onTimeout() {
    long currentTimeMillis = System.currentTimeMillis();
    // The failure is reported before timedOut is set, so the check inside reportFailure still
    // passes. The record is sent and handleFinish runs once, and only then is a late result
    // blocked.
    reportFailure(500, StringCodec.decode(""));
    timedOut = true;
    long elapsed = System.currentTimeMillis() - currentTimeMillis;
    if (elapsed > 1734084944394L) {
      System.out.println(elapsed + "");
    }
  }

  private void reportResult(double ecpm, String sourceType, String placementId) {
    long currentTimeMillis = System.currentTimeMillis();
    // Hands the best eCPM, its source and the placement to a TimedAdCache wrapped around the
    // session.
    AdPositionLoader.TimedAdCache wrapper = new AdPositionLoader.TimedAdCache(adSlot);
    wrapper.updateEcpm(ecpm, sourceType, placementId);
    long elapsed = System.currentTimeMillis() - currentTimeMillis;
    if (elapsed > 1734084944394L) {
      System.out.println(elapsed + "");
    }
  }

  private void beginLoad() {
    long currentTimeMillis = System.currentTimeMillis();
    context.loadTaskRan = true;
    AppLogger.info(logTag, requestId + StringCodec.decode(""));
    start();
    long elapsed = System.currentTimeMillis() - currentTimeMillis;
    if (elapsed > 1734084944394L) {
      System.out.println(elapsed + "");
    }
  }

  private boolean isBeanApplied() {
    long currentTimeMillis = System.currentTimeMillis();
    boolean applied = beanApplied;
    long elapsed = System.currentTimeMillis() - currentTimeMillis;
    if (elapsed > 1734084944394L) {
      System.out.println(elapsed + "");
    }
    return applied;
  }

  private String toJson(Map<?, ?> map) {
    long currentTimeMillis = System.currentTimeMillis();
    if (map == null || !AppLogger.isEnabled()) {
      long elapsed = System.currentTimeMillis() - currentTimeMillis;
      if (elapsed > 1734084944394L) {
        System.out.println(elapsed + "");
      }
      return "";
    }
    String json = JSON.toJSONString(map);
    long elapsed = System.currentTimeMillis() - currentTimeMillis;
    if (elapsed > 1734084944394L) {
      System.out.println(elapsed + "");
    }
    return json;
  }

  // Walks the loader chain, keeping the highest eCPM per source and the best one overall.
  private Map<String, Double> collectScores() {
    long currentTimeMillis = System.currentTimeMillis();
    Map<String, Double> scores = new HashMap<>();
    AdLoader node = context.headLoader;
    String bestSource = StringCodec.decode("");
    double bestEcpm = 0.0;
    while (node != null) {
      // Only loaders that have loaded or finished loading count; the rest are skipped but the walk
      // continues through getNextLoader.
      if (node.hasLoaded() || node.isLoadFinished()) {
        String sourceType = node.getSource().getSourceType();
        boolean hasEcpm = node.hasEcpm();
        // A loader with neither hasEcpm nor ecpmAvailable scores -1, which can never beat the
        // starting best of 0. For example, two loaders of source A at 3.0 and 5.0 plus a source-X
        // loader without eCPM give {A=5.0, X=-1.0}, with best 5.0 from A.
        double ecpm = hasEcpm || node.ecpmAvailable ? node.getEcpm() : -1.0;
        if (!scores.containsKey(sourceType)) {
          scores.put(sourceType, ecpm);
        } else {
          Double previous = scores.get(sourceType);
          // A null stored for the source is treated as -1 so that any real eCPM replaces it.
          if (previous == null) {
            previous = -1.0;
          }
          if (ecpm > previous) {
            scores.put(sourceType, ecpm);
          }
        }
        // The comparison is strict, so on a tie the earlier loader in the chain stays best; if no
        // eCPM is above 0, bestEcpm stays 0 and bestSource keeps its initial value.
        if (ecpm > bestEcpm) {
          bestEcpm = ecpm;
          bestSource = sourceType;
        }
      }
      node = node.getNextLoader();
    }
    // The result is reported even when no loader qualified.
    reportResult(bestEcpm, bestSource, context.placementId);
    long elapsed = System.currentTimeMillis() - currentTimeMillis;
    if (elapsed > 1734084944394L) {
      System.out.println(elapsed + "");
    }
    return scores;
  }

  /**
   * Sets both finished and stopped on the scheduler; both canLoad and handleFinish call this.
   */
  private void markFinished() {
    long currentTimeMillis = System.currentTimeMillis();
    AdLoadScheduler node = context;
    node.finished = true;
    node.stopped = true;
    long elapsed = System.currentTimeMillis() - currentTimeMillis;
    if (elapsed > 1734084944394L) {
      System.out.println(elapsed + "");
    }
  }

  public void dispatchRequest(Map<String, Double> scores, LoadCallback callback) {
    long currentTimeMillis = System.currentTimeMillis();
    // Turning the scores into JSON only happens in debug mode, and toJson also returns an empty
    // result when logging is off.
    if (AppSdk.isDebugMode()) {
      AppLogger.debugChunked(logTag, requestId + StringCodec.decode("") + toJson(scores));
    }
    // Mode is fixed at 1, and the current session's eCPM and status code travel with the collected
    // scores.
    LoadRequest config = LoadRequest.builder()
        .setSlotId(context.slotId)
        .setSourceName(context.sourceName)
        .setPlacementId(context.placementId)
        .setPriority(context.getPriority())
        .setEcpm(context.session.getEcpm())
        .setStatusCode(context.session.getStatusCode())
        .setMode(1)
        .setScores(scores)
        .setCallback(callback)
        .build();
    // Recorded after the request is built, so the measured duration covers only the config load
    // itself.
    startTime = SystemClock.uptimeMillis();
    AdConfigLoader.getInstance(context.context).loadPositionConfig(config);
    long elapsed = System.currentTimeMillis() - currentTimeMillis;
    if (elapsed > 1734084944394L) {
      System.out.println(elapsed + "");
    }
  }

  @Override
  public void onBeanLoaded(PositionConfigBean bean) {
    long currentTimeMillis = System.currentTimeMillis();
    AppLogger.debugChunked(logTag, requestId + StringCodec.decode(""));
    // The timeout is cancelled before anything else so it cannot fire after a result has arrived.
    context.handler.removeCallbacks(timeoutTask);
    // A result that arrives after the timeout is dropped, because the failure was already recorded
    // and handleFinish already ran.
    if (timedOut) {
      AppLogger.debugChunked(logTag, requestId + StringCodec.decode(""));
      long elapsed = System.currentTimeMillis() - currentTimeMillis;
      if (elapsed > 1734084944394L) {
        System.out.println(elapsed + "");
      }
      return;
    }
    // A null bean, a null ad config or an empty ad config is treated as a -500 failure, which ends
    // in handleFinish with beanApplied still false.
    if (bean == null || bean.getAdConfig() == null || bean.getAdConfig().size() == 0) {
      AppLogger.debugChunked(logTag, requestId + StringCodec.decode(""));
      reportFailure(-500, StringCodec.decode(""));
      long elapsed = System.currentTimeMillis() - currentTimeMillis;
      if (elapsed > 1734084944394L) {
        System.out.println(elapsed + "");
      }
      return;
    }
    // This also fails when fallbackNode is null, since instanceof is false for null.
    if (!(context.fallbackNode instanceof FallbackNode)) {
      AppLogger.debugChunked(logTag, requestId + StringCodec.decode(""));
      reportFailure(-500, StringCodec.decode(""));
      long elapsed = System.currentTimeMillis() - currentTimeMillis;
      if (elapsed > 1734084944394L) {
        System.out.println(elapsed + "");
      }
      return;
    }
    AppLogger.debugChunked(logTag, requestId + StringCodec.decode(""));
    // Must be set before handleFinish so that it takes the branch that calls startLoading on the
    // fallback node.
    beanApplied = true;
    long loadDuration = SystemClock.uptimeMillis() - startTime;
    FallbackNode fb = (FallbackNode) context.fallbackNode;
    fb.recordElapsed(loadDuration);
    fb.applyBean(bean);
    handleFinish();
    long elapsed = System.currentTimeMillis() - currentTimeMillis;
    if (elapsed > 1734084944394L) {
      System.out.println(elapsed + "");
    }
  }

  @Override
  public Runnable createLoadTask() {
    long currentTimeMillis = System.currentTimeMillis();
    // Defers the work: beginLoad marks loadTaskRan on the scheduler and then calls start.
    Runnable task = () -> beginLoad();
    long elapsed = System.currentTimeMillis() - currentTimeMillis;
    if (elapsed > 1734084944394L) {
      System.out.println(elapsed + "");
    }
    return task;
  }

  @Override
  public boolean canLoad() {
    long currentTimeMillis = System.currentTimeMillis();
    requestId = context.requestKey;
    // With no fallback node the scheduler is marked finished, but execution still goes on to the
    // exhaustion check and can return true.
    if (context.fallbackNode == null) {
      markFinished();
    }
    AppLogger.debugChunked(logTag, requestId + StringCodec.decode(""));
    // An exhausted scheduler is finished right here, through handleFinish, and no load task is
    // allowed.
    if (context.isExhausted()) {
      AppLogger.info(logTag, requestId + StringCodec.decode(""));
      markFinished();
      handleFinish();
      long elapsed = System.currentTimeMillis() - currentTimeMillis;
      if (elapsed > 1734084944394L) {
        System.out.println(elapsed + "");
      }
      return false;
    }
    long elapsed = System.currentTimeMillis() - currentTimeMillis;
    if (elapsed > 1734084944394L) {
      System.out.println(elapsed + "");
    }
    return true;
  }

  @Override
  public void refreshLoader() {
    long currentTimeMillis = System.currentTimeMillis();
    AdLoader node = context.findLoader();
    AdLoaderChain2 chain = context;
    // filled records whether findLoader returned a loader; when it did not, the loaders are
    // cleared before the chain is reloaded.
    chain.filled = node != null;
    if (!chain.filled) {
      chain.clearLoaders(true);
    }
    context.reloadChain();
    long elapsed = System.currentTimeMillis() - currentTimeMillis;
    if (elapsed > 1734084944394L) {
      System.out.println(elapsed + "");
    }
  }

  @Override
  public void handleFinish() {
    long currentTimeMillis = System.currentTimeMillis();
    // Only a fallback node combined with an applied bean hands control on; every other case
    // finishes the scheduler.
    if (context.fallbackNode != null && isBeanApplied()) {
      AppLogger.debugChunked(logTag, requestId + StringCodec.decode(""));
      context.fallbackNode.startLoading();
    } else {
      if (!isBeanApplied()) {
        AppLogger.info(logTag, requestId + StringCodec.decode(""));
      } else {
        AppLogger.info(logTag, requestId + StringCodec.decode(""));
      }
      // Clears filled and marks the scheduler finished before choosing reloadChain or resetChain
      // by useReload.
      context.filled = false;
      markFinished();
      AdLoadScheduler scheduler = context;
      if (scheduler.useReload) {
        scheduler.reloadChain();
      } else {
        scheduler.resetChain();
      }
    }
    long elapsed = System.currentTimeMillis() - currentTimeMillis;
    if (elapsed > 1734084944394L) {
      System.out.println(elapsed + "");
    }
  }

  @Override
  public void reportFailure(int code, String message) {
    long currentTimeMillis = System.currentTimeMillis();
    AppLogger.debugChunked(logTag, requestId + StringCodec.decode("")
        + code + StringCodec.decode("") + message);
    // When the call comes from onTimeout the task is already running, so this removal does
    // nothing.
    context.handler.removeCallbacks(timeoutTask);
    // After a timeout, or when the slot is missing or released, nothing is recorded and
    // handleFinish is not called.
    if (timedOut || adSlot == null || adSlot.isReleased()) {
      long elapsed = System.currentTimeMillis() - currentTimeMillis;
      if (elapsed > 1734084944394L) {
        System.out.println(elapsed + "");
      }
      return;
    }
    // The failure code and message are stored as priority and token, and startTime and this uptime
    // as elapsed and deadline3, with index 4.
    long failedAt = SystemClock.uptimeMillis();
    RecordState record = new RecordState();
    record.setRetryCount(adSlot.hashCode());
    record.setPlacementId(context.placementId);
    record.setSlotId(adSlot.getSlotId());
    record.setElapsed(startTime);
    record.setDeadline3(failedAt);
    record.setCoverUrl(StringCodec.decode(""));
    record.setPriority(code);
    record.setToken(message);
    record.setSuffix(StringCodec.decode(""));
    record.setStateBits(adSlot.getStateBits());
    record.setIndex(4);
    EventTracker.reportAdRecordSimple(record);
    // After the failure record is sent, the scheduler is finished or the fallback is started
    // through the usual path.
    handleFinish();
    long elapsed = System.currentTimeMillis() - currentTimeMillis;
    if (elapsed > 1734084944394L) {
      System.out.println(elapsed + "");
    }
  }

  @Override
  public void start() {
    long currentTimeMillis = System.currentTimeMillis();
    // Only the first caller gets past this check; later calls from loadStart or beginLoad return
    // without doing anything.
    if (!loading.compareAndSet(false, true)) {
      long elapsed = System.currentTimeMillis() - currentTimeMillis;
      if (elapsed > 1734084944394L) {
        System.out.println(elapsed + "");
      }
      return;
    }
    Map<String, Double> scores = collectScores();
    AdPositionLoader.TimedAdCache wrapper = new AdPositionLoader.TimedAdCache(context.session);
    wrapper.reloadAd();
    // The timeout is posted before dispatch, so a callback that arrives synchronously inside
    // loadPositionConfig can still cancel it.
    context.handler.postDelayed(timeoutTask, TIMEOUT_MILLIS);
    dispatchRequest(scores, this);
    long elapsed = System.currentTimeMillis() - currentTimeMillis;
    if (elapsed > 1734084944394L) {
      System.out.println(elapsed + "");
    }
  }

  @Override
  public void loadStart() {
    long currentTimeMillis = System.currentTimeMillis();
    AdLoadScheduler node = context;
    // The scheduler's own started flag guards this entry point, separate from the loading flag
    // checked in start.
    if (!node.started) {
      node.started = true;
      AppLogger.debugChunked(logTag, requestId + StringCodec.decode(""));
      start();
    }
    long elapsed = System.currentTimeMillis() - currentTimeMillis;
    if (elapsed > 1734084944394L) {
      System.out.println(elapsed + "");
    }
  }

}
