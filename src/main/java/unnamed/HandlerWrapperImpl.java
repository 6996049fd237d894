/*
 * Adapts an Android Handler to HandlerWrapper, passing most calls straight through. The
 * obtainMessage variants wrap the Handler's Message in a PooledMessage taken from a static pool
 * shared by all instances. Sending through sendToTarget2 or sendMessageAtFrontOfQueue clears the
 * wrapper and returns it to the pool, so a wrapper is sent once and must not be kept afterwards.
 * Every pool access synchronizes on the pool list itself.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * @implNote：Handler包装类
 */
public final class HandlerWrapperImpl implements HandlerWrapper {
  /**
   * Caps the pool size, and wrappers released while the pool is full are simply not kept.
   */
  private static final int MAX_POOL_SIZE = 50;

  @GuardedBy("messagePool")
  private static final List<PooledMessage> messagePool = new ArrayList<>(MAX_POOL_SIZE);

  private final Handler handler;

  public static final class PooledMessage implements WrappedMessage {

    @Nullable private Message message;
    @Nullable private HandlerWrapperImpl owner;

    private PooledMessage() {}

    /**
     * The references are nulled before pooling so that a pooled wrapper holds no Message or
     * handler, and a later reuse starts from init.
     */
    private void clear() {
      this.message = null;
      this.owner = null;
      HandlerWrapperImpl.releaseMessage(this);
    }

    @Override
    public HandlerWrapper getTarget() {
      return Checks.checkNotNull(owner);
    }

    /**
     * The Message goes to the given Handler, not the owner; the result is captured before clear
     * releases the wrapper.
     */
    public boolean sendAtFront(Handler handler) {
      boolean result = handler.sendMessageAtFrontOfQueue(Checks.checkNotNull(message));
      clear();
      return result;
    }

    public PooledMessage init(Message message, HandlerWrapperImpl handler) {
      this.message = message;
      this.owner = handler;
      return this;
    }

    @Override
    public void sendToTarget2() {
      Checks.checkNotNull(message).sendToTarget();
      clear();
    }
  }

  public HandlerWrapperImpl(Handler handler) {
    this.handler = handler;
  }

  /**
   * Adds the wrapper to the pool only while it holds fewer than MAX_POOL_SIZE entries.
   */
  private static void recycle(PooledMessage message) {
    synchronized (messagePool) {
      if (messagePool.size() < MAX_POOL_SIZE) {
        messagePool.add(message);
      }
    }
  }

  /**
   * Takes the last entry so that removal from the ArrayList shifts nothing, and builds a new
   * wrapper when the pool is empty.
   */
  private static PooledMessage obtain() {
    synchronized (messagePool) {
      return messagePool.isEmpty()
          ? new PooledMessage()
          : messagePool.remove(messagePool.size() - 1);
    }
  }

  public static void releaseMessage(PooledMessage message) {
    recycle(message);
  }

  @Override
  public boolean sendEmptyMessage(int what) {
    return handler.sendEmptyMessage(what);
  }

  @Override
  public boolean postDelayed(Runnable runnable, long delayMillis) {
    return handler.postDelayed(runnable, delayMillis);
  }

  @Override
  public WrappedMessage obtainMessage(int what) {
    return obtain().init(handler.obtainMessage(what), this);
  }

  @Override
  public WrappedMessage obtainMessageFull(int what, int arg1, int arg2, @Nullable Object obj) {
    return obtain().init(handler.obtainMessage(what, arg1, arg2, obj), this);
  }

  @Override
  public boolean hasMessages(int what) {
    return handler.hasMessages(what);
  }

  @Override
  public boolean sendMessageAtFrontOfQueue(WrappedMessage message) {
    // The cast succeeds only for wrappers created by this class; any other WrappedMessage
    // implementation throws ClassCastException.
    return ((PooledMessage) message).sendAtFront(handler);
  }

  @Override
  public void removeCallbacksAndMessages(@Nullable Object token) {
    handler.removeCallbacksAndMessages(token);
  }

  @Override
  public boolean post(Runnable runnable) {
    return handler.post(runnable);
  }

  @Override
  public boolean sendEmptyMessageDelayed(int what, int delayMillis) {
    return handler.sendEmptyMessageDelayed(what, delayMillis);
  }

  @Override
  public WrappedMessage obtainMessageWithArgs(int what, int arg1, int arg2) {
    return obtain().init(handler.obtainMessage(what, arg1, arg2), this);
  }

  @Override
  public WrappedMessage obtainMessageWithObject(int what, @Nullable Object obj) {
    return obtain().init(handler.obtainMessage(what, obj), this);
  }

  @Override
  public Looper getLooper() {
    return handler.getLooper();
  }

  @Override
  public void removeMessages(int what) {
    handler.removeMessages(what);
  }

  @Override
  public boolean sendEmptyMessageAtTime(int what, long uptimeMillis) {
    return handler.sendEmptyMessageAtTime(what, uptimeMillis);
  }

  @Override
  public boolean postAtFrontOfQueue(Runnable runnable) {
    return handler.postAtFrontOfQueue(runnable);
  }
}
