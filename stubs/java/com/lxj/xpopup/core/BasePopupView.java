// Stand-in for XPopup (com.lxj:xpopup, not on Maven Central): the base of every popup. show() lays the popup over
// the activity's window (a full-window layer holding the content), runs onCreate once, then onShow; dismiss() runs
// beforeDismiss, takes the layer off the window and runs onDismiss. The popup is a LifecycleOwner (lifecycleScope).
// Back key / the activity's back press and a tap outside the content dismiss it as the options say.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.lxj.xpopup.enums.PopupStatus;

public abstract class BasePopupView extends FrameLayout implements LifecycleOwner {
    private static final int SHADOW_COLOR = 0x7F000000;

    public PopupInfo popupInfo;
    public PopupStatus popupStatus = PopupStatus.Dismiss;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LifecycleRegistry lifecycleRegistry;
    private boolean isCreated;
    private View implView;
    private Runnable dismissWithRunnable;
    private Activity hostActivity;

    private final OnBackPressedCallback backCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            handleBack();
        }
    };

    private final LifecycleEventObserver hostObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_DESTROY) onDestroy();
    };

    private final Runnable doAfterShowTask = () -> {
        popupStatus = PopupStatus.Show;
        lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
        onShow();
    };

    private final Runnable doAfterDismissTask = () -> {
        removeFromWindow();
        popupStatus = PopupStatus.Dismiss;
        if (lifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        }
        onDismiss();
        if (dismissWithRunnable != null) {
            Runnable r = dismissWithRunnable;
            dismissWithRunnable = null;
            r.run();
        }
        if (popupInfo != null && popupInfo.isDestroyOnDismiss) onDestroy();
    };

    public BasePopupView(@NonNull Context context) {
        super(context);
        lifecycleRegistry = new LifecycleRegistry(this);
        setFocusableInTouchMode(true);
        setOnClickListener(v -> {
            if (popupInfo != null && Boolean.TRUE.equals(popupInfo.isDismissOnTouchOutside)) dismiss();
        });
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /** The layout of the popup's own content. */
    protected int getImplLayoutId() {
        return 0;
    }

    protected int getMaxWidth() {
        return popupInfo == null ? 0 : popupInfo.maxWidth;
    }

    protected int getMaxHeight() {
        return popupInfo == null ? 0 : popupInfo.maxHeight;
    }

    /** The container the content sits in; the kinds of popup place it on the window. */
    protected abstract FrameLayout createContainer();

    /** Inflates the content (getImplLayoutId) into its container. */
    protected void initPopupContent() {
        FrameLayout container = createContainer();
        container.setClickable(true);
        if (getImplLayoutId() != 0) {
            implView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), container, false);
            container.addView(implView);
        }
        addView(container);
    }

    /** The container of the content. */
    public View getPopupContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /** The view inflated from getImplLayoutId(). */
    public View getPopupImplView() {
        return implView;
    }

    public BasePopupView show() {
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing()) return this;
        if (popupStatus == PopupStatus.Showing || popupStatus == PopupStatus.Show) return this;
        if (popupInfo == null) popupInfo = new PopupInfo();
        if (lifecycleRegistry.getCurrentState() == Lifecycle.State.DESTROYED) {
            lifecycleRegistry = new LifecycleRegistry(this);
            isCreated = false;
            removeAllViews();
            implView = null;
        }
        popupStatus = PopupStatus.Showing;
        hostActivity = activity;
        ViewGroup window = (ViewGroup) activity.getWindow().getDecorView();
        if (getParent() == null) {
            window.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        init();
        return this;
    }

    protected void init() {
        if (!isCreated) {
            isCreated = true;
            initPopupContent();
            onCreate();
            lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
            if (hostActivity instanceof LifecycleOwner) {
                ((LifecycleOwner) hostActivity).getLifecycle().addObserver(hostObserver);
            }
        }
        setBackgroundColor(Boolean.TRUE.equals(popupInfo.hasShadowBg) ? SHADOW_COLOR : 0);
        if (hostActivity instanceof ComponentActivity) {
            backCallback.remove();
            ((ComponentActivity) hostActivity).getOnBackPressedDispatcher().addCallback(backCallback);
        }
        backCallback.setEnabled(true);
        requestFocus();
        lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
        beforeShow();
        doAfterShow();
    }

    /** Runs once, after the content is inflated. */
    protected void onCreate() {
    }

    /** Runs on every show, before the popup is shown. */
    protected void beforeShow() {
    }

    /** Runs the show-finished work (popupStatus Show, onShow) once the popup is on the window. */
    protected void doAfterShow() {
        mainHandler.removeCallbacks(doAfterShowTask);
        mainHandler.post(doAfterShowTask);
    }

    /** Runs when the popup is shown. */
    protected void onShow() {
    }

    public void dismiss() {
        mainHandler.removeCallbacks(doAfterShowTask);
        if (popupStatus == PopupStatus.Dismissing || popupStatus == PopupStatus.Dismiss) return;
        popupStatus = PopupStatus.Dismissing;
        backCallback.setEnabled(false);
        backCallback.remove();
        beforeDismiss();
        doAfterDismiss();
    }

    /** Dismisses the popup, then runs the runnable. */
    public void dismissWith(Runnable runnable) {
        dismissWithRunnable = runnable;
        dismiss();
    }

    /** Runs when dismiss() starts. */
    protected void beforeDismiss() {
    }

    /** Takes the popup off the window and runs onDismiss. */
    protected void doAfterDismiss() {
        mainHandler.removeCallbacks(doAfterDismissTask);
        mainHandler.post(doAfterDismissTask);
    }

    /** Runs when the popup is gone. */
    protected void onDismiss() {
    }

    public boolean isShow() {
        return popupStatus != PopupStatus.Dismiss;
    }

    public boolean isDismiss() {
        return popupStatus == PopupStatus.Dismiss;
    }

    /** Return true to consume the back press. */
    protected boolean onBackPressed() {
        return false;
    }

    /**
     * Ends the popup (its host activity is destroyed, or it is dismissed with isDestroyOnDismiss): takes it off the
     * window and ends its lifecycle (lifecycleScope work is cancelled).
     */
    public void onDestroy() {
        mainHandler.removeCallbacks(doAfterShowTask);
        mainHandler.removeCallbacks(doAfterDismissTask);
        backCallback.remove();
        removeFromWindow();
        popupStatus = PopupStatus.Dismiss;
        if (hostActivity instanceof LifecycleOwner) {
            ((LifecycleOwner) hostActivity).getLifecycle().removeObserver(hostObserver);
        }
        if (lifecycleRegistry.getCurrentState() != Lifecycle.State.INITIALIZED) {
            lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && popupStatus != PopupStatus.Dismiss) {
            if (event.getAction() == KeyEvent.ACTION_UP) handleBack();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void handleBack() {
        if (onBackPressed()) return;
        if (popupInfo != null && Boolean.TRUE.equals(popupInfo.isDismissOnBackPressed)) dismiss();
    }

    private void removeFromWindow() {
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
    }

    /** Keeps the width within getMaxWidth(), the height within getMaxHeight(). */
    protected int limit(int measureSpec, int max) {
        if (max <= 0) return measureSpec;
        int size = MeasureSpec.getSize(measureSpec);
        int mode = MeasureSpec.getMode(measureSpec);
        if (mode == MeasureSpec.UNSPECIFIED) return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        return size > max ? MeasureSpec.makeMeasureSpec(max, mode) : measureSpec;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
