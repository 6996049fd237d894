/*
 * Holds the state of one VIP purchase: the activity, the chosen product and pay type, plus a
 * mutable order number, index, display text, enabled flag, result bean, callback and view helper.
 * buildJson writes a bean type code and a data string into a JSONObject under two keys from
 * StringDecoder, and returns that object as a string.
 */
package unnamed

import android.app.Activity
import com.brimelor.base.bean.BaseBean
import com.brimelor.base.bean.BeanType
import com.brimelor.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.PayViewHelper
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import org.json.JSONObject

class VipPayController(var activity: Activity, var vipProduct: VipProductBean, var payType: PayType = PayType.NONE) {

    var enabled = true // 是否可用
    var text = ""
    var baseBean: BaseBean? = null
    var orderNumber = ""
    var index = ""
    var listener: PayCallback? = null

    var payViewHelper: PayViewHelper? = null


    companion object {
        fun buildJson(beanType: BeanType, data: String): String {
            val json = JSONObject()
            json.put(StringDecoder.decode(""), beanType.code)
            json.put(StringDecoder.decode(""), data)
            return json.toString()
        }
    }



}
