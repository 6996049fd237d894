// Stand-in for SmartRefreshLayout v2 (see RefreshComponent): the view above the content that shows a refresh.
package com.scwang.smart.refresh.layout.api;

public interface RefreshHeader extends RefreshComponent {
}
