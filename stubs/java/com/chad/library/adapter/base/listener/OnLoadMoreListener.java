// Stand-in for BRVAH 3.x (not on Maven Central): asks for the next page.
package com.chad.library.adapter.base.listener;

public interface OnLoadMoreListener {
    void onLoadMore();
}
