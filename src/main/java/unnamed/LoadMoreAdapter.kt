package unnamed

import com.chad.library.adapter.base.module.LoadMoreModule

/**
 * An adapter that implements this gets the BRVAH load-more footer (getLoadMoreModule()).
 */
interface LoadMoreAdapter : LoadMoreModule
