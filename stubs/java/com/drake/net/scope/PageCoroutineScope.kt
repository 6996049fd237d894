// Stand-in for drake Net (com.drake.net), see NetConfig.kt.
package com.drake.net.scope

import com.drake.brv.PageRefreshLayout
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The scope of a paging layout's load: an error ends the refresh / load-more as failed. */
class PageCoroutineScope(
    val page: PageRefreshLayout,
    dispatcher: CoroutineDispatcher = Dispatchers.Main
) : NetCoroutineScope(dispatcher = dispatcher) {

    override fun handleError(e: Throwable) {
        page.finish(false)
        super.handleError(e)
    }
}
