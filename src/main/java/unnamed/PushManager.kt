/*
 * Wraps the JPush SDK for the app. initPush sets collection consent and turns off wake-up,
 * geofencing and the IM location switch before initializing, then logs the registration ID if one
 * exists and clears the app badge. The tag helpers add tags on the push service, fetchTags asks
 * the server only when a registration ID exists, and postKeyValue sends a key and value pair and
 * stores a preference flag when the send succeeds.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import cn.jiguang.api.JCoreInterface
import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface
import com.blankj.utilcode.util.SPUtils
import com.brimelor.wallpaper.base.constants.Tag
import org.json.JSONObject
import unnamed.JsonCallback
import java.util.LinkedHashSet

object PushManager {
    fun initPush(app: Context) {
        JCollectionAuth.enableAutoWakeup(app, false)
        JCollectionAuth.setAuth(app, true)
        JPushInterface.setGeofenceEnable(app, false)
        JCoreInterface.setImLBSEnable(app, false)
        JPushInterface.setDebugMode(AppHolder.isFloatViewEnabled())
        JPushInterface.init(app.applicationContext)
        val str = JPushInterface.getRegistrationID(app)
        if (!TextUtils.isEmpty(str)) Tag.infoTag(
            StringDecoder.decode("") + str
        )
        JPushInterface.setBadgeNumber(app.applicationContext, 0)
    }

    fun disableAuth(app: Context) {
        JCollectionAuth.setAuth(app, false)
    }

    fun addTag(app: Context, linkKey: String) {
        val tags = LinkedHashSet<String>()
        tags.add(linkKey)
        // The sequence argument is fixed at 1 in both tag helpers, so results of these calls
        // cannot be told apart by sequence.
        JPushInterface.addTags(app, 1, tags)
    }

    fun addTags(app: Context, tags: MutableSet<String>) {
        JPushInterface.addTags(app, 1, tags)
    }

    fun fetchTags(app: Context, onTags: (Set<String>) -> Unit) {
        val registrationID: String = JPushInterface.getRegistrationID(app)
        // With no registration ID, nothing is requested and onTags is never called.
        if (TextUtils.isEmpty(registrationID)) {
            return
        }
        NetworkClient().requestTags(object : JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                // The response body is not read; callers always receive an empty set
                val tags = LinkedHashSet<String>()
                onTags(tags)
            }

            // Failures are ignored, so onTags is not called in that case either.
            override fun onFailure2(json: JSONObject?) = Unit
        })
    }

    /**
     * linkValue defaults to an empty string, so a key can be posted on its own.
     */
    fun postKeyValue(linkKey: String, linkValue: String = "") {
        val pushJsonObj = JSONObject()
        pushJsonObj.put(StringDecoder.decode(""), linkKey)
        pushJsonObj.put(StringDecoder.decode(""), linkValue)
        NetworkClient().sendRequest28(pushJsonObj,object : JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                // The flag is written only on success, and a failure leaves it unchanged.
                SPUtils.getInstance().put(StringDecoder.decode(""), true)
            }
            override fun onFailure2(json: JSONObject?) = Unit
        })
    }
}
