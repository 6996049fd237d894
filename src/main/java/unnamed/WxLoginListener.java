package unnamed;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.yao.guang.base.beans.UserInfo;

/** 微信登录回调接口 */
public interface WxLoginListener {
  /** 微信交互结果处理 */
  void onResp(BaseResp response);

  /** 用户信息回调 */
  void onUserInfo(UserInfo userInfo);

  /** 认证过程结果 */
  void onAuthResult(AuthSession authSession);
}
