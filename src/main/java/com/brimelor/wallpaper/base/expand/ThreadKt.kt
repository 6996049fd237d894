/*
 * Runs lambdas on the main thread or on one of two lazily created thread pools.
 */
package com.brimelor.wallpaper.base.expand

import android.os.Handler
import android.os.Looper

import java.util.concurrent.Executors
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

private val downloadExecutors by lazy {
    // SynchronousQueue holds no tasks, so each execute needs a free or new thread; with 20 threads
    // busy, the 21st task is rejected with RejectedExecutionException.
    ThreadPoolExecutor(
		5, //核心线程数
		20,//最大线程数
		60L, //线程没有被执行时，超时删除
        TimeUnit.SECONDS,//存储时间的类型，单位是秒
        SynchronousQueue<Runnable>() ,//阻塞队列
        Executors.defaultThreadFactory(),//线程工厂
    )
}
private val cachedExecutors by lazy { Executors.newCachedThreadPool() }
/**
 * Posting always defers the lambda, even when called on the main thread.
 */
private val mainExecutors by lazy { Handler(Looper.getMainLooper()) }

fun runOnMainThread(jo: () -> Unit) {
    mainExecutors.post { jo() }
}

fun runOnDownloadThread(jo: () -> Unit){
    downloadExecutors.execute(){
        jo()
    }
}

fun runOnCachedThread (jo: () -> Unit){
    cachedExecutors.execute {
        jo()
    }
}
