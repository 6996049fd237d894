/*
 * Posts the numeric id and the task id to a server endpoint and turns the reply into a
 * TaskResultState, using suspendCoroutine to turn the scopeNet network scope into a suspend call.
 * The reply's status is matched against two fixed values that give Success or Running. Any other
 * status gives Failure. Thrown errors go to QuerySpecifyTaskErrorHandler, which resumes the same
 * continuation.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.Post
import com.drake.net.utils.scopeNet
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.Logger2
import unnamed.Param
import unnamed.Params
import unnamed.TaskResultState
import unnamed.cu2

suspend fun querySpecifyTask(id: Int, taskId: String): TaskResultState<I2VTaskResult> = suspendCoroutine { cont ->
    scopeNet {
        // If await throws, the code below is skipped and the scope's catch handler resumes the
        // caller instead.
        val result = Post<I2VTaskResult>(cu2.曓嚫曓嚫曓("")) {
            body = Params(
                Param(cu2.曓嚫曓嚫曓(""), id),
                Param(cu2.曓嚫曓嚫曓(""), taskId)
            )
        }.await()
        Logger2.i(
            cu2.曓嚫曓嚫曓(""), cu2.曓嚫曓嚫曓("")
            + id + cu2.曓嚫曓嚫曓("")
            + taskId + cu2.曓嚫曓嚫曓("")
            + result.taskStatus + cu2.曓嚫曓嚫曓("")
            + result.model + cu2.曓嚫曓嚫曓("")
            + result.requestId
        )
        // The server may answer without an id; fall back to the queried task id
        if (result.id.isEmpty()) result.id = taskId
        // The id was backfilled just above, so a Failure built here carries taskId when the server
        // sent an empty id.
        when (result.taskStatus) {
            cu2.曓嚫曓嚫曓("") -> cont.resume(TaskResultState.Success(result))
            cu2.曓嚫曓嚫曓("") -> cont.resume(TaskResultState.Running(result))
            else -> cont.resume(TaskResultState.Failure(result.id, result.taskStatusMsg))
        }
    }.catch(QuerySpecifyTaskErrorHandler(id, taskId, cont))
}
