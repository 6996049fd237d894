// Stand-in for SmartRefreshLayout v2 (refresh-footer-classics; see api.RefreshComponent): the classic footer; its
// spinner turns while a page loads.
package com.scwang.smart.refresh.footer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * Unlike the library's classic footer, which also shows a status text and a no-more-data message,
 * this stub shows only the spinner.
 */
public class ClassicsFooter extends SimpleComponent implements RefreshFooter {
    private boolean noMoreData;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (noMoreData) progressView.setVisibility(INVISIBLE);
        return true;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        progressView.setVisibility(!noMoreData && newState != RefreshState.None ? VISIBLE : INVISIBLE);
    }
}
