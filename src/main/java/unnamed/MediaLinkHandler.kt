/*
 * Opens another app's page for a LinkType, using link data cached in linkInfo or fetched once over
 * the network. openLink goes straight to handleLink when linkInfo is set; otherwise it requests
 * JSON through ApiClient, parses one field into MediaLinkInfo with Gson, caches it and then
 * dispatches. handleLink picks the id for the type and hands it to a per-app opener, which checks
 * that the app is installed, shows a toast if it is not, and passes a prefix plus the id to
 * openUri.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.LinkType
import com.brimelor.wallpaper.base.bean.MediaLinkInfo
import com.brimelor.wallpaper.base.constants.Tag
import org.json.JSONObject

object MediaLinkHandler {
    private fun openKuaiShou(context: Context, suffix: String) {
        // Any exception here is caught and dropped, so a failed open gives no feedback.
        try {
            val packName = cu2.曓嚫曓嚫曓("")
            if (!AppUtils.isAppInstalled(packName)) {
                ToastUtils.showShort(cu2.曓嚫曓嚫曓(""))
                return
            }
            val uri = cu2.曓嚫曓嚫曓("") + suffix
            openUri(context, uri)
        } catch (e: Exception) {
        }
    }

    /**
     * Cache shared by every call; written only after a fetch parses to a non-null value, and never
     * cleared here.
     */
    var linkInfo: MediaLinkInfo? = null
    private fun openDouYin(context: Context, suffix: String) {
        try {
            val packName = cu2.曓嚫曓嚫曓("")
            if (!AppUtils.isAppInstalled(packName)) {
                ToastUtils.showShort(cu2.曓嚫曓嚫曓(""))
                return
            }
            val url = cu2.曓嚫曓嚫曓("") + suffix
            openUri(context, url)
        } catch (e: Exception) {
        }
    }

    private fun openQqLink(context: Context, qqGroupKey: String) {
        try {
            val packName = cu2.曓嚫曓嚫曓("")
            if (!AppUtils.isAppInstalled(packName)) {
                ToastUtils.showShort(cu2.曓嚫曓嚫曓(""))
                return
            }
            val url = cu2.曓嚫曓嚫曓("") + qqGroupKey
            openUri(context, url)
        } catch (e: Exception) {
        }
    }

    private fun openUri(context: Context, uriString: String) {
        try {
            val intent = Intent()
            intent.data = Uri.parse(uriString)
            // NEW_TASK lets startActivity work when context is not an Activity; the intent carries
            // only data, so the system picks the handler.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // If no app handles the URI, startActivity throws and the catch only logs through
            // Tag.infoTag.
            context.startActivity(intent)
        } catch (e: Exception) {
            Tag.infoTag(cu2.曓嚫曓嚫曓(""))
        }

    }


    private fun handleLink(
        context: Context,
        linkType: LinkType,
        linkInfo: MediaLinkInfo
    ) {
        when (linkType) {
            LinkType.QQ_GROUP -> {
                linkInfo.qqGroupKey?.let {
                    openQqLink(context, it)
                }
            }

            LinkType.DOU_YIN -> {

                linkInfo.douYinUserId?.let {
                    openDouYin(context, it)
                }
            }

            LinkType.KUAI_SHOU -> {
                linkInfo.kuaiShouUserId?.let {
                    openKuaiShou(context, it)
                }
            }

            // Customer service keys use the same QQ opener as group keys; a null id or any other
            // type does nothing.
            LinkType.QQ_CUSTOMER_SERVICES -> {
                linkInfo.customerKey?.let {
                    openQqLink(context, it)
                }
            }

            else -> {}
        }
    }

    fun openLink(activity: Activity, linkType: LinkType) {
        linkInfo?.let {
            handleLink(activity, linkType, it)
            return
        }
        // A null body or null parse result leaves linkInfo unset without a toast, so the next
        // openLink fetches again.
        ApiClient().fetchJson(object : ApiModels.JsonCallback {
            override fun onSuccess(body: JSONObject?) {
                val linkInfo = if (body == null) null else
                    GsonUtils.fromJson(
                        body.optString(cu2.曓嚫曓嚫曓("")),
                        com.brimelor.wallpaper.base.bean.MediaLinkInfo::class.java
                    )
                if (linkInfo != null) {
                    this@MediaLinkHandler.linkInfo = linkInfo
                    handleLink(activity, linkType, linkInfo)
                }
            }

            override fun onFailure2(body: JSONObject?) {
                ToastUtils.showShort(cu2.曓嚫曓嚫曓(""))
            }
        })
    }
}
