// Stand-in for razerdp BasePopup's BasePopupWindow (io.github.razerdp:BasePopup is not served): a full-window
// dialog that shows the content view at the popup gravity, with the show/dismiss animations the subclass gives.
package razerdp.basepopup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.FrameLayout;

public abstract class BasePopupWindow {

    private final Context context;
    private final FrameLayout root;
    private final Dialog dialog;
    private View contentView;
    private int popupGravity = Gravity.CENTER;
    private boolean outSideDismiss = true;
    private OnDismissListener onDismissListener;

    public BasePopupWindow(Context context) {
        this.context = context;
        root = new FrameLayout(context);
        root.setOnClickListener(v -> {
            if (outSideDismiss) dismiss();
        });
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        dialog.setOnDismissListener(d -> {
            if (onDismissListener != null) onDismissListener.onDismiss();
        });
    }

    public Context getContext() {
        return context;
    }

    public View getContentView() {
        return contentView;
    }

    public void setContentView(View view) {
        root.removeAllViews();
        contentView = view;
        view.setClickable(true);
        root.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, popupGravity));
        onViewCreated(view);
    }

    public void setContentView(int layoutId) {
        setContentView(LayoutInflater.from(context).inflate(layoutId, root, false));
    }

    public void setPopupGravity(int gravity) {
        popupGravity = gravity;
        if (contentView != null && contentView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) contentView.getLayoutParams()).gravity = gravity;
        }
    }

    public int getPopupGravity() {
        return popupGravity;
    }

    public BasePopupWindow setOutSideDismiss(boolean dismiss) {
        outSideDismiss = dismiss;
        return this;
    }

    public BasePopupWindow setBackPressEnable(boolean enable) {
        dialog.setCancelable(enable);
        return this;
    }

    public BasePopupWindow setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void onViewCreated(View contentView) {
    }

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    protected Animator onCreateShowAnimator(int width, int height) {
        return null;
    }

    protected Animator onCreateDismissAnimator() {
        return null;
    }

    public void showPopupWindow() {
        dialog.show();
        if (contentView == null) return;
        Animation animation = onCreateShowAnimation();
        if (animation != null) {
            contentView.startAnimation(animation);
            return;
        }
        Animator animator = onCreateShowAnimator(contentView.getWidth(), contentView.getHeight());
        if (animator != null) {
            animator.setTarget(contentView);
            animator.start();
        }
    }

    public void dismiss() {
        if (!dialog.isShowing() || contentView == null) {
            dialog.dismiss();
            return;
        }
        Animation animation = onCreateDismissAnimation();
        if (animation != null) {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override public void onAnimationStart(Animation a) { }
                @Override public void onAnimationRepeat(Animation a) { }
                @Override public void onAnimationEnd(Animation a) { dialog.dismiss(); }
            });
            contentView.startAnimation(animation);
            return;
        }
        Animator animator = onCreateDismissAnimator();
        if (animator != null) {
            animator.setTarget(contentView);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override public void onAnimationEnd(Animator a) { dialog.dismiss(); }
            });
            animator.start();
            return;
        }
        dialog.dismiss();
    }

    public static abstract class OnDismissListener {
        public abstract void onDismiss();
    }
}
