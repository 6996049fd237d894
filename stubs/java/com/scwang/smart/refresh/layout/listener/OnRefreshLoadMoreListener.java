// Stand-in for SmartRefreshLayout v2 (see api.RefreshComponent): asked to refresh and to load more.
package com.scwang.smart.refresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
