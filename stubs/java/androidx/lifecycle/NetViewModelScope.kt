// Stand-in for drake Net (com.drake.net), see com/drake/net/NetConfig.kt: Net declares its ViewModel scopes in androidx.lifecycle.
package androidx.lifecycle

import com.drake.net.scope.AndroidScope
import com.drake.net.scope.NetCoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/** A scope cancelled when the ViewModel is cleared. */
fun ViewModel.scopeLife(
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit
): AndroidScope = AndroidScope(dispatcher = dispatcher).bindTo(this).launch(block)

/** A network scope cancelled when the ViewModel is cleared. */
fun ViewModel.scopeNetLife(
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit
): AndroidScope = NetCoroutineScope(dispatcher = dispatcher).bindTo(this).launch(block)

private fun AndroidScope.bindTo(viewModel: ViewModel): AndroidScope {
    viewModel.viewModelScope.coroutineContext[Job]?.invokeOnCompletion { cancel() }
    return this
}
