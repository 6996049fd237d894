// Stand-in for SmartRefreshLayout v2 (see RefreshComponent): the view below the content that shows a load-more.
package com.scwang.smart.refresh.layout.api;

public interface RefreshFooter extends RefreshComponent {
    /** Whether all data is loaded; returns whether the footer shows it. */
    boolean setNoMoreData(boolean noMoreData);
}
