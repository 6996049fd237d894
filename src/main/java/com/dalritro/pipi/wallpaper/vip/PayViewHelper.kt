/*
 * Checks a pending payment order each time the host activity reaches the started state. The
 * constructor subscribes a lifecycle observer when the activity is an AppCompatActivity, setTask
 * stores the order, and each ON_START hands it to PayManager.checkOrder4Ali, whose result decides
 * whether later checks go on. release drops the order and unsubscribes the observer.
 */
package com.dalritro.pipi.wallpaper.vip

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.vip.bean.CheckTask
import unnamed.CommonCallback
import unnamed.StringDecoder
import unnamed.SuccessCallback

class PayViewHelper(var activity: Activity) {


    private var checkTask: CheckTask? = null
    var successCallback: SuccessCallback? = null

    private val observer by lazy {
        object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_START)
                fun onStart() {
                    Tag.infoTag(StringDecoder.decode(""))
                    runPayCheck()
                }
        }
    }


    init{
         // A newly added lifecycle observer is brought up to the current state at once, so onStart
         // can run here, before setTask has been called, and then finds no task and does nothing.
         registerObserver()
    }

    private fun registerObserver(){
        if (activity is AppCompatActivity){
            (activity as AppCompatActivity).lifecycle.addObserver(observer)
        }
    }

     private fun runPayCheck(){
        checkTask?.let {
            Tag.infoTag(StringDecoder.decode(""))
            PayManager.checkOrder4Ali(activity, it, object : CommonCallback<Int, Int> {
                override fun onFailure(code: Int) {
                    checkTask = null
                }

                // Code 200 reports success but keeps the task, so the next start checks the same
                // order again. Code 0 and onFailure clear it, which ends the checks, and any other
                // code changes nothing.
                override fun onSuccess(code: Int) {
                    when (code) {
                        200 -> successCallback?.onSuccess()
                        0 -> checkTask = null
                    }
                }
            })
        }
    }

    /**
     * 释放资源
     */
    fun release(){
        checkTask = null
        if (activity is AppCompatActivity){
            (activity as AppCompatActivity).lifecycle.removeObserver(observer)
        }
    }

    fun setTask(task: CheckTask) {
        checkTask = task
    }
}
