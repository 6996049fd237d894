/*
 * Holds mutable ad settings with built-in defaults: display times, list ad counts, close
 * probabilities and a load timeout. @Keep stops code shrinking from removing or renaming the class
 * and its fields.
 */
package com.brimelor.base.ad.bean

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
class AppConfigBean {

    var newUserGiftShowAdTime = 0  //新用户推广广告视频时长

    var listN21Ad_sm = 7
    var listFixedAd_sm = 3
    var detailListScrollN21Ad_sm = 8
    var close4ImgSelectProbability_sm = 30
    var close4UnlockDialogProbability_sm = 30

    var popAd4FirstPageTimeByUserActive = 30  //用户活跃后 首次插屏显示时间
    var intervalTime4FirstPageAd = 30

    var timeForAdVideoFaceChange = 5      //制作页，视频换脸广告
    var timeForAdTransitionPage = 5      // 转场页面的广告
    var timeForAdFirstMakeSuccess = 5      //首次 制作成功 的 广告


    var newUserGiftCloseViewTime = 4  //新用户推广 关闭按钮出现时间 s


    var outTime4LoadAd = 10

    /**
     * Only the five _sm fields appear, each after a decoded label, followed by a closing
     * parenthesis; all timing fields are left out.
     */
    override fun toString(): String {
        return StringDecoder.decode("") + listN21Ad_sm +
                StringDecoder.decode("") + listFixedAd_sm +
                StringDecoder.decode("") + detailListScrollN21Ad_sm +
                StringDecoder.decode("") + close4ImgSelectProbability_sm +
                StringDecoder.decode("") + close4UnlockDialogProbability_sm + ")"
    }

}
