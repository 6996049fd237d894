// Stand-in for BRVAH 3.x (not on Maven Central): an adapter that implements this gets a load-more footer
// (BaseQuickAdapter.getLoadMoreModule()).
package com.chad.library.adapter.base.module;

public interface LoadMoreModule {
}
