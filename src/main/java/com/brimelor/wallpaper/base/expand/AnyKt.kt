/*
 * JSON helpers built on Gson, plus small Context and ConstraintLayout Group extensions.
 */
package com.brimelor.wallpaper.base.expand

import android.content.Context
import android.view.View

import androidx.constraintlayout.widget.Group

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import org.json.JSONObject

import unnamed.StringDecoder

/**
 * One Gson instance, created on first use, is shared by fromJson2 and toJson2.
 */
val gson: Gson by lazy {
    Gson()
}

/**
 * 将类型为T的Json字符串转化为对象
 */
inline fun <reified T> fromJson2(json: String): T = gson.fromJson<T>(json, object : TypeToken<T>() {}.type)

/**
 * 将对象转化为Json字符串
 */
fun toJson2(any: Any): String = gson.toJson(any)

/**
 * Parses the string stored under a decoded key into T; T::class.java drops generic arguments, so T
 * should not itself be generic.
 */
inline fun <reified T> JSONObject.optObject(): T =
    GsonUtils.fromJson(optString(StringDecoder.decode("")), T::class.java)

inline fun <reified T> JSONObject.optList(): ArrayList<T> =
    GsonUtils.fromJson(optString(StringDecoder.decode("")), GsonUtils.getListType(T::class.java))


fun Group.setOnClickListenerForGroup(listener: View.OnClickListener) {
    referencedIds.forEach {
        // Ids are resolved from the root view, so referenced views outside the group's parent
        // still match.
        rootView.findViewById<View>(it).setOnClickListener(listener)
    }
}

fun Context.getDimenPixelSize(resId: Int) = resources.getDimensionPixelSize(resId)
