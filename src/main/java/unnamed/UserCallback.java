/*
 * Receives a UserInfo on success or an error message on failure.
 */
package unnamed;

import com.yao.guang.base.beans.UserInfo;

public interface UserCallback {

    void onSuccess(UserInfo info);

    void onFail(String message);
}
