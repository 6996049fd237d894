/*
 * Forwards WeChat login callbacks to a delegate that setDelegate can replace at any time. onResp
 * and onAuthResult pass through only while a delegate is set and are otherwise dropped.
 */
package unnamed;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.yao.guang.base.beans.UserInfo;

public class WxCallbackProxy implements WxLoginListener {
    /**
     * Null until setDelegate is called; setting null again stops all forwarding.
     */
    private WxLoginListener delegate;

    @Override
    public void onResp(BaseResp resp) {
        long start = System.currentTimeMillis();
        if (delegate != null) {
            delegate.onResp(resp);
        }
        long elapsed =System.currentTimeMillis() - start;
        if (elapsed > 1734084949036L) System.out.println(elapsed+"ms)");
    }

    public void setDelegate(WxLoginListener listener) {
        long start = System.currentTimeMillis();
        this.delegate = listener;
        long elapsed =System.currentTimeMillis() - start;
        if (elapsed > 1734084949036L) System.out.println(elapsed+"ms)");
    }

    /**
     * Unlike the other callbacks, this one is not forwarded, so a delegate's onUserInfo is never
     * reached through this proxy.
     */
    @Override
    public void onUserInfo(UserInfo userInfo) {
        long start =System.currentTimeMillis();
        long elapsed = (System.currentTimeMillis() - start);
        if (elapsed > 1734084949036L) System.out.println(elapsed+"ms)");
    }

    @Override
    public void onAuthResult(AuthSession authSession) {
        long start = System.currentTimeMillis();
        if (delegate != null) {
            delegate.onAuthResult(authSession);
        }
        long elapsed =System.currentTimeMillis() - start;
        if (elapsed > 1734084949036L) System.out.println(elapsed+"ms)");
    }
}
