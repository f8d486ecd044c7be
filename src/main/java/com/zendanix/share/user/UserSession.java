/*
 * Process-wide holder of the signed-in user's state: account, session id, profile, device info,
 * and the ticket and contact info from device setup. The single instance is created lazily from
 * the application context, and creating it immediately registers the device with the server. login
 * stores the returned profile and session, saves the credentials in PreferenceStore for autoLogin,
 * and broadcasts the profile. refreshUserInfo and updateUserInfo require a prior login and
 * broadcast the new profile. logout clears the in-memory state and broadcasts null. Each server
 * call forwards its result to an optional caller callback.
 */
package com.zendanix.share.user;

import android.content.Context;
import android.graphics.Bitmap;

import com.zendanix.common.http.request.HttpCallback;
import com.zendanix.common.util.DeviceInfoFactory;
import com.zendanix.common.util.DeviceInfo;
import com.zendanix.common.util.Logger;
import com.zendanix.common.util.StringUtil;
import com.zendanix.common.util.ToastUtils;
import com.zendanix.share.api.ServerApi;
import com.zendanix.share.api.model.ApiResult;
import com.zendanix.share.api.model.ContactInfo;
import com.zendanix.share.api.model.UserInfo;
import com.zendanix.share.navigation.PreferenceStore;

public class UserSession {

    private static UserSession instance;

    private UserInfo userInfo;
    private String account;
    private String sessionId;
    private DeviceInfo deviceInfo;
    private ContactInfo contactInfo;
    /**
     * Device code from device setup; it and contactInfo stay null until that asynchronous call
     * succeeds.
     */
    private String ticket;

    public static UserSession getInstance(Context context) {

        if (instance == null) {
            // Using the application context keeps the long-lived instance from holding the
            // caller's context.
            instance = new UserSession(context.getApplicationContext());
        }

        return instance;
    }




    private UserSession(Context context) {
        init(context);
    }

    private void init(final Context context) {

        deviceInfo = DeviceInfoFactory.create(context);
        // Asynchronous: getTicket and getContactInfo return null until onSuccess runs, and a
        // failure only shows a toast, leaving them null.
        ServerApi.initDevice(context, deviceInfo, new HttpCallback<ApiResult<ContactInfo>>() {

            @Override
            public void onSuccess(ApiResult<ContactInfo> result) {
                ticket = result.getData().getDeviceCode();
                contactInfo = result.getData();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                ToastUtils.showShort(context, "初始化失败");
            }
        });


    }

    /**
     * Registering does not sign in or set any session field. It only stores the credentials on
     * success, so a later autoLogin uses them.
     */
    public void register(final Context context, final String account, final String password,
                         final HttpCallback<ApiResult> httpCallback) {

        ServerApi.register(context, account, password,
            new HttpCallback<ApiResult>() {



                @Override
                public void onSuccess(ApiResult result) {
                    if (httpCallback!=null){
                        httpCallback.onSuccess(result);
                    }
                    Logger.verbose("account " + account);
                    PreferenceStore.setLoginAccount(context, account);
                    PreferenceStore.setPassword(context, password);
                    ToastUtils.showShort(context, "注册成功");
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    if (httpCallback!=null){
                        httpCallback.onFailure(errorCode, errorMessage);
                    }
                    ToastUtils.showShort(context, errorMessage);
                }
            });

    }



    public void login(final Context context, final String account, final String password,
                      final HttpCallback<ApiResult<UserInfo>> httpCallback, final boolean showToast) {



        ServerApi.login(context, account, password,
            new HttpCallback<ApiResult<UserInfo>>() {

                @Override
                public void onSuccess(ApiResult<UserInfo> result) {

                    // Session state is set before the caller's callback, so isLoggedIn and
                    // getUserInfo already reflect the new login inside it.
                    userInfo = result.getData();
                    UserSession.this.account = account;
                    sessionId = userInfo.getSessionId();

                    if (httpCallback!=null){
                        httpCallback.onSuccess(result);
                    }
                    Logger.verbose("account " + account);
                    PreferenceStore.setLoginAccount(context, account);
                    PreferenceStore.setPassword(context, password);
                    SendUserInfoBroadcastReceiver.sendUserInfo(context, userInfo);
                    // autoLogin passes false, so silent sign-ins show no success toast; failures
                    // still show the server message.
                    if (showToast){
                        ToastUtils.showShort(context, "登录成功");
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    if (httpCallback!=null){
                        httpCallback.onFailure(errorCode, errorMessage);
                    }
                    ToastUtils.showShort(context, errorMessage);
                }
            });

    }

    public void autoLogin(Context context, HttpCallback<ApiResult<UserInfo>> httpCallback) {

        String account = PreferenceStore.getLoginAccount(context);
        String password = PreferenceStore.getPassword(context);

        // Both stored values must be non-empty. Otherwise nothing is sent and the callback is
        // never called.
        if (!StringUtil.isEmpty(account) && !StringUtil.isEmpty(password)) {
            login(context, account, password, httpCallback, false);
        }

    }

    public void refreshUserInfo(final Context context, final HttpCallback<ApiResult<UserInfo>> httpCallback) {

        // Returns before any login without calling the callback.
        if (StringUtil.isEmpty(account) || StringUtil.isEmpty(sessionId)) {
            return;
        }

        ServerApi.fetchUserInfo(context, new HttpCallback<ApiResult<UserInfo>>() {

            @Override
            public void onSuccess(ApiResult<UserInfo> result) {
                // The caller's callback runs before userInfo is replaced, so getUserInfo inside it
                // still returns the previous profile.
                if (httpCallback!=null){
                    httpCallback.onSuccess(result);
                }
                userInfo = result.getData();
                SendUserInfoBroadcastReceiver.sendUserInfo(context, userInfo);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (httpCallback!=null){
                    httpCallback.onFailure(errorCode, errorMessage);
                }
            }

        });


    }

    public void updateUserInfo(final Context context, UserInfo newUserInfo, Bitmap headBitmap, final HttpCallback<ApiResult<UserInfo>> httpCallback) {

        if (StringUtil.isEmpty(account) || StringUtil.isEmpty(sessionId)) {
            return;
        }

        ServerApi.updateUserInfo(context, newUserInfo, headBitmap, new HttpCallback<ApiResult<UserInfo>>() {

            @Override
            public void onSuccess(ApiResult<UserInfo> result) {
                // As in refresh, the callback sees the old profile; the stored one and the
                // broadcast change only afterwards.
                if (httpCallback!=null){
                    httpCallback.onSuccess(result);
                }
                userInfo = result.getData();
                ToastUtils.showShort(context, "修改成功");
                SendUserInfoBroadcastReceiver.sendUserInfo(context, userInfo);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {

                if (httpCallback!=null){
                    httpCallback.onFailure(errorCode, errorMessage);
                }
                ToastUtils.showShort(context, errorMessage);
            }

        });

    }



    public boolean isLoggedIn() {
        // True only when a profile is held and both the account and the session id are non-empty.
        return !(userInfo == null || StringUtil.isEmpty(account) | StringUtil.isEmpty(sessionId));
    }

    /**
     * Only memory is cleared. The credentials stay in PreferenceStore, so a later autoLogin signs
     * in again.
     */
    public void logout(Context context) {
        userInfo = null;
        account = null;
        sessionId = null;
        // Broadcasting null lets registered listeners see the sign-out.
        SendUserInfoBroadcastReceiver.sendUserInfo(context, null);
    }


    public String getTicket() {
        return ticket;
    }

    public ContactInfo getContactInfo() {
        return contactInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getAccount() {
        return account;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }



}
