/*
 * Poll result; Progress and Failure use Nothing, so they fit any PollEvent<T>.
 */
package unnamed

/**
 * 轮询一次任务得到的结果：进行中（队列位置）、成功、失败
 */
sealed class PollEvent<out T> {
    data class Progress(val index: Int) : PollEvent<Nothing>()

    data class Success<T>(val data: T) : PollEvent<T>()

    data class Failure(val message: String) : PollEvent<Nothing>()
}
