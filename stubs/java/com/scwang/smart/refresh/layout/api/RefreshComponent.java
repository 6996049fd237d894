// Stand-in for SmartRefreshLayout v2 (io.github.scwang90:refresh-layout-kernel: the served AARs are built against the
// old support library, unusable with AndroidX here): a header or footer view of a SmartRefreshLayout.
package com.scwang.smart.refresh.layout.api;

import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.constant.RefreshState;

public interface RefreshComponent {
    @NonNull
    View getView();

    /** The layout's state changed (e.g. to Refreshing, or back to None). */
    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);
}
