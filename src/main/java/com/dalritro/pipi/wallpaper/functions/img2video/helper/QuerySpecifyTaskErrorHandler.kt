/*
 * Catch handler for the querySpecifyTask network scope. It logs the failure with both ids and
 * resumes the suspended caller with a Failure, so the exception is not passed on to the caller.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.scope.AndroidScope
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.Logger2
import unnamed.TaskResultState
import unnamed.cu2

class QuerySpecifyTaskErrorHandler(
    private val id: Int,
    private val taskId: String,
    private val cont: Continuation<TaskResultState<I2VTaskResult>>
) : (AndroidScope, Throwable) -> Unit {

    override fun invoke(scope: AndroidScope, e: Throwable) {
        Logger2.e(cu2.曓嚫曓嚫曓(""), cu2.曓嚫曓嚫曓("") + id
                + cu2.曓嚫曓嚫曓("") + taskId + cu2.曓嚫曓嚫曓("") + e.message)
        // Unlike the success path, this Failure uses the numeric id rather than taskId, and fixed
        // text stands in when the exception has no message.
        cont.resume(
            TaskResultState.Failure(
                id.toString(),
                e.message ?: cu2.曓嚫曓嚫曓("")
            )
        )
    }
}
