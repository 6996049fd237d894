/*
 * Animated Drawable that draws twelve spokes around its centre with rising opacity and turns them
 * in 30-degree steps. A looping ValueAnimator sets the angle through onAnimationUpdate. Draw
 * rebuilds the single spoke path only when the bounds change, then stamps it twelve times around
 * the centre.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

/**
 * 转圈的加载动画
 */
public class LoadingSpinnerDrawable extends BaseSpinnerDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {

    public int lastWidth = 0;
    public int lastHeight = 0;
    public int angle = 0;
    public Path spokePath = new Path();
    public ValueAnimator animator;

    public LoadingSpinnerDrawable() {
        super();
        // Counts linearly from 30 to 3600, ten full turns, over 10 seconds and loops forever; the
        // update listener snaps each value to a 30-degree step.
        animator = ValueAnimator.ofInt(30, 3600);
        animator.setDuration(10000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (int)animation.getAnimatedValue();
        // Integer division rounds down to a multiple of 30, so 47 becomes 30 and 89 becomes 60;
        // the spinner ticks from spoke to spoke instead of turning smoothly.
        angle = (value / 30) * 30;
        invalidateSelf();
    }

    @Override
    public void start() {
        // The update listener is attached only here, and stop removes all update listeners, so a
        // stop followed by a start does not register it twice.
        if(!animator.isRunning()) {
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop() {
        if(animator.isRunning()) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect rect = getBounds();
        int w = rect.width();
        int h = rect.height();

        // Spoke radius, at least 1 px. For example, width 200 gives 10, so the bar runs from x 150
        // to 190 with round caps centred on each end.
        int sh = Math.max(1, w / 20);

        if(lastWidth != w || lastHeight != h) {
            //尺寸变化时重建路径
            spokePath.reset();

            //一根辐条：两端为圆，中间为矩形
            spokePath.addCircle(w - sh, h / 2, sh, Path.Direction.CW);
            spokePath.addRect(w - sh * 5, h / 2 - sh, w - sh, h / 2 + sh, Path.Direction.CW);
            spokePath.addCircle(w - sh * 5, h / 2, sh, Path.Direction.CW);

            lastWidth = w;
            lastHeight = h;
        }

        // Save and restore keep the thirteen rotations below from carrying over into later drawing
        // on the same canvas.
        canvas.save();

        //按中心点旋转
        canvas.rotate(angle, w / 2, h / 2);
        for (int i = 0; i < 12; i++) {
            //透明度逐根递增
            int alpha = (i + 5) * 17;
            // (i + 5) * 17 gives 85 for the first spoke and rises by 17 per spoke; paint comes
            // from the base class.
            paint.setAlpha(alpha);
            //每次旋转30°
            canvas.rotate(30, w / 2, h / 2);
            //绘制
            canvas.drawPath(spokePath, paint);
        }
        canvas.restore();
    }
}
