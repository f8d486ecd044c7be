/*
 * Receives each UserInfo broadcast, including the null that logout sends.
 */
package com.zendanix.share.user;

import com.zendanix.share.api.model.UserInfo;

public interface UserInfoListener {
    void onUserInfoReceived(UserInfo userInfo);

}
