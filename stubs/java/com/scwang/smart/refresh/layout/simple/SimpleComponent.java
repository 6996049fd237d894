// Stand-in for SmartRefreshLayout v2 (see api.RefreshComponent): the base of the headers and footers here: a strip
// with a spinner that turns while the layout refreshes or loads.
package com.scwang.smart.refresh.layout.simple;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshComponent;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

/**
 * The library's SimpleComponent adds no child of its own; this stub adds 10dp vertical padding and
 * a centred 30dp ProgressBar that its subclasses show or hide.
 */
public abstract class SimpleComponent extends FrameLayout implements RefreshComponent {
    protected final ProgressBar progressView;

    protected SimpleComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        progressView = new ProgressBar(context);
        int size = (int) (30 * context.getResources().getDisplayMetrics().density);
        addView(progressView, new LayoutParams(size, size, Gravity.CENTER));
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        progressView.setVisibility(newState == RefreshState.None ? INVISIBLE : VISIBLE);
    }
}
