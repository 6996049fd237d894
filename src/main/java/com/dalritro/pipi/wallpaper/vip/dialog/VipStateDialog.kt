/*
 * Presents a full-screen VIP status page with a background video, the user's VIP expiry date and a
 * back button. The page can only be built through show(). onCreate calls execute() and then maps
 * the grant scene to a tag, which both the show event and the back-click event carry. Showing the
 * page records the date and a shown mark in VipStateHelper, and dismissing it resets that mark.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.app.Activity
import android.view.View
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.video_player.MyVideoPlayer
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import com.dalritro.pipi.wallpaper.vip.VipViewCommon.GrantScene
import kotlinx.android.synthetic.main.dialog_vip_state.view.*
import unnamed.EventTracker2 as EventTracker
import unnamed.Executable
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder
import unnamed.UserSession
import unnamed.VipStateHelper

/**
 * Vip状态页
 */
open class VipStateDialog private constructor(
   var mActivity: Activity,
   var params: VipViewCommon.VipParams
) : BaseFullScreenPopupView(mActivity), Executable {

   /** VIP 状态专属的背景视频播放 */
   private val videoPlayer = MyVideoPlayer(mActivity)
   /**
    * The tag stays empty until onCreate maps the grant scene; onShow and the back-button handler
    * read it later.
    */
   private var sceneTag: String = ""

   override fun getImplLayoutId(): Int {
      return R.layout.dialog_vip_state
   }

   companion object {
      /**
       * The constructor is private, so this is the only way to build the dialog; XPopup wraps it
       * and shows it.
       */
      fun show(activity: Activity, params: VipViewCommon.VipParams) {
         XPopup.Builder(activity).asCustom(
            VipStateDialog(activity, params)
         ).show()
      }
   }

   /** VIP 状态背景视频资源 */
   private fun getBgVideoResId(): Int {
      return params.bgVideoResId
   }

   /**
    * Pairs with markShown() in onShow, resetting the helper's shown state when the page closes.
    */
   override fun onDismiss() {
      super.onDismiss()
      VipStateHelper.resetShown()
   }

   /** 绑定 vip 到期时间 */
   override fun observeVipDate() {
      // The result code is ignored. The date is read from whatever login info exists afterwards,
      // with decoded fallback text when the info or its vipDate is null.
      UserSession.requestDeviceLogin(object : UserSession.LoginCallback {
         override fun onResult(code: Int) {
            val info = UserSession.getLoginUserInfo()
            tvVipDate.text = info?.vipDate ?: StringDecoder.decode("")
         }
      })
   }

   override fun onCreate() {
      super.onCreate()
      execute()
      sceneTag = when(params.grantScene) {
         GrantScene.FIRST_LAUNCH -> StringDecoder.decode("")
         GrantScene.OTHER_LAUNCH -> StringDecoder.decode("")
         GrantScene.HOME_ENTRY -> StringDecoder.decode("")
         GrantScene.MINE_ENTRY -> StringDecoder.decode("")
         GrantScene.PORTRAIT_DRIVER_ENTRY -> StringDecoder.decode("")
         // FUNCTION_UNLOCK is split further by functionScene. Scenes not listed here, at either
         // level, leave the tag empty.
         GrantScene.FUNCTION_UNLOCK -> {
            when(params.functionScene) {
               FunctionScene.IMG_FACE_CHANGE -> StringDecoder.decode("")
               FunctionScene.VIDEO_FACE_CHANGE -> StringDecoder.decode("")
               FunctionScene.PORTRAIT_DRIVER -> StringDecoder.decode("")
               else -> ""
            }
         }
         else -> ""
      }
   }

   /**
    * Frees the background video player once the popup is destroyed.
    */
   override fun onDestroy() {
      super.onDestroy()
      videoPlayer.release()
   }


   override fun bindListeners() {
      imgBack.setOnClickListener {
         EventTracker.track(StringDecoder.decode(""), EventTracker.copy(pageName = StringDecoder.decode(""),
            pageTitle = StringDecoder.decode(""), clickModule = StringDecoder.decode(""),
            actionType = StringDecoder.decode(""),
            gender = UserSession.getGender().code, contentId = sceneTag,
            extName = params.baseBean?.extName ?: ""
         ))
         dismiss()
      }
   }

   override fun onShow() {
      super.onShow()
      // Both helper calls run on every show, before the show event is tracked.
      VipStateHelper.saveTodayDate()
      VipStateHelper.markShown()
      EventTracker.track(StringDecoder.decode(""), EventTracker.copy(pageName = StringDecoder.decode(""),
         pageTitle = StringDecoder.decode(""), actionType = StringDecoder.decode(""),
         gender = UserSession.getGender().code, execId = params.baseBean?.execId ?: "",
         contentId = sceneTag,
         extName = params.baseBean?.extName ?: ""
      ))
   }

   override fun playBackgroundVideo() {
      videoPlayer.playRawResource(playerView, getBgVideoResId())
   }

   override fun postVideoSetup() {
      // A delay of 0 still queues the block on the view's message loop, so the cover is hidden and
      // the video starts after the current pass.
      flCover.postDelayed({
         flCover.visibility = View.GONE
         playerView.visibility = View.VISIBLE
         videoPlayer.playDefaultVideo(mActivity, playerView)
      }, 0)
   }


}
