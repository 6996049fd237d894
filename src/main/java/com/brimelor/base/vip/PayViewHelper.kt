/*
 * Runs an order check each time the host activity comes back to the foreground. The constructor
 * attaches a lifecycle observer, but only when the host is an AppCompatActivity. Callers store a
 * CheckTask with setCheckTask and a listener with setCallback. On each ON_START the stored task
 * goes to PayManager.checkAliOrder, and the result either clears the task or notifies the
 * listener. reset clears the task and detaches the observer.
 */
package com.brimelor.base.vip

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.brimelor.base.vip.bean.CheckTask
import com.brimelor.wallpaper.base.constants.Tag
import unnamed.GrantSuccessListener
import unnamed.PayCheckCallback
import unnamed.StringDecoder

class PayViewHelper(var activity: Activity) {

    private var checkTask: CheckTask? = null

    // 页面回到前台时检查待处理的订单
    private val observer: LifecycleObserver by lazy {
        object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onStart() {
                Tag.log("${StringDecoder.decode("")}")
                startPayment()
            }
        }
    }

    init {
        // If the activity is already started, the lifecycle replays ON_START on registration, but
        // checkTask is still null then, so nothing is checked.
        registerObserver()
    }

    private fun startPayment() {
        checkTask?.let {
            Tag.log("${StringDecoder.decode("")}")
            PayManager.checkAliOrder(
                activity,
                it,
                object : PayCheckCallback<Int> {
                    override fun onSuccess(r: Int) {
                        // Code 0 drops the task. Code 200 notifies the listener but keeps the
                        // task, so the next ON_START checks the same order again. Any other code
                        // leaves the task as is.
                        when (r) {
                            0 -> {
                                checkTask = null
                            }

                            200 -> {
                                callback?.onSuccess()
                            }
                        }
                    }

                    override fun onError(p: Int) {
                        checkTask = null
                    }

                })
        }
    }

    private fun registerObserver() {

        if (activity is AppCompatActivity) {
            (activity as AppCompatActivity).lifecycle.addObserver(observer)
        }
    }

    fun setCheckTask(task: CheckTask) {
        checkTask = task
    }

    private var callback: GrantSuccessListener? = null

    fun setCallback(listener: GrantSuccessListener?) {
        callback = listener
    }

    fun getCallback()=callback

    fun reset() {
        checkTask = null
        if (activity is AppCompatActivity) {
            (activity as AppCompatActivity).lifecycle.removeObserver(observer)
        }
    }
}
