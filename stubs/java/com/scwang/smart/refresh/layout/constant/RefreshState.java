// Stand-in for SmartRefreshLayout v2 (see RefreshComponent): the states of a SmartRefreshLayout.
package com.scwang.smart.refresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, PullUpToLoad, ReleaseToLoad, Loading
}
