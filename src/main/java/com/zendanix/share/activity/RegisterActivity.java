/*
 * Runs the registration screen, prefilled with a random numeric account, a separate random numeric
 * password and the protocol box ticked. Confirming validates both fields and the protocol box and
 * registers through UserSession. On a zero result code it logs in with the same values, then opens
 * the user info screen and closes this one. A non-zero code or a failed request ends in a toast
 * and leaves the form open.
 */
package com.zendanix.share.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.zendanix.common.app.view.CheckTextView;
import com.zendanix.common.http.request.EmptyHttpCallback;
import com.zendanix.common.http.request.HttpCallback;
import com.zendanix.common.util.ToastUtils;
import com.zendanix.share.R;
import com.zendanix.share.activity.view.helper.InputViewHelper;
import com.zendanix.share.api.model.ApiResult;
import com.zendanix.share.api.model.UserInfo;
import com.zendanix.share.lib.BaseActivity;
import com.zendanix.share.navigation.ActivityNavigator;
import com.zendanix.share.user.UserSession;

import java.security.SecureRandom;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity {

    private TextView sureView;
    private CheckTextView protocolCheck;
    private TextView protocolOpenView;

    private InputViewHelper accountHelper;
    private InputViewHelper passwordHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);
        this.setTitle("注册");
        initViews();
    }

    private void initViews() {
        this.sureView = this.getChildView(R.id.sure);
        this.protocolCheck = this.getChildView(R.id.protocol);
        this.protocolOpenView = this.getChildView(R.id.protocol_open);

        protocolCheck.setIconResources(R.drawable.check_on, R.drawable.check_off, 12);
        // The box starts ticked; attemptRegister refuses to continue once the user unticks it.
        protocolCheck.setSelect(true);

        accountHelper = new InputViewHelper(this, R.id.account);
        passwordHelper = new InputViewHelper(this, R.id.password);

        accountHelper.setIconAndHint(R.drawable.ic_user_account, "账号(6~20位数字或字母区分大小写)");
        passwordHelper.setIconAndHint(R.drawable.ic_user_password, "新密码(6~20位数字或字母区分大小写)");

        accountHelper.inputView.setInputType(InputType.TYPE_CLASS_TEXT);

        // Account and password come from two separate calls, so they are normally different
        // numbers; either can be edited before confirming.
        String account = generateRandomAccount();

        accountHelper.setText(account);
        passwordHelper.setText(generateRandomAccount());

        this.sureView.setOnClickListener(this);
        this.protocolOpenView.setOnClickListener(this);
    }

    private String generateRandomAccount() {
        SecureRandom random = new SecureRandom();
        // Returns a value from 100000 to 99999998 as a decimal string, so it always meets the 6 to
        // 20 length rule.
        int accountNumber = 100000 + random.nextInt(99899999);
        return accountNumber + "";
    }

    @Override
    public void onClick(View v) {
        if(v == sureView){
            this.attemptRegister();
        } else if(v == protocolOpenView){
            ActivityNavigator.openLoadingWebPage(this, "http://api.appsite.example/protocol.html");
        }
    }

    /**
     * The fields are checked in the same order as on login, with the protocol check last, so a
     * missing agreement is reported only after both fields pass.
     */
    private void attemptRegister() {
        if(accountHelper.isEmpty()){
            ToastUtils.showShort(this, "请输入账号");
            return;
        } else if(!accountHelper.isValidPassword()){
            ToastUtils.showShort(this, "账号格式不对，请输入6-20位数字或字母");
            return;
        }

        if(passwordHelper.isEmpty()){
            ToastUtils.showShort(this, "请输入密码");
            return;
        } else if(!passwordHelper.isValidPassword()){
            ToastUtils.showShort(this, "密码格式不对，请输入6-20位数字或字母");
            return;
        }

        if(!protocolCheck.isChecked()){
            ToastUtils.showShort(this, "请先阅读并接受协议");
            return;
        }

        // Declared final so the anonymous callback can pass them on to loginAfterRegister.
        final String account = accountHelper.getText();
        final String password = passwordHelper.getText();
        UserSession.getInstance(this).register(this, account, password, new HttpCallback<ApiResult>() {

            @Override
            public void onSuccess(ApiResult state) {
                // A delivered response with a non-zero code is routed to onFailure, so its server
                // message appears as a toast just as a failed request's does.
                if (state.getCode() == 0){
                    loginAfterRegister(account, password);
                } else {
                    this.onFailure(state.getCode(), state.getMessage());
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                ToastUtils.showShort(RegisterActivity.this, errorMessage);
            }

        });
    }

    /**
     * Only onSuccess is overridden: after the automatic login, the user lands on the user info
     * screen and registration closes; in any other outcome this screen stays open.
     */
    private void loginAfterRegister(String account, String password) {
        UserSession.getInstance(this).login(this, account, password, new EmptyHttpCallback<ApiResult<UserInfo>>() {
            @Override
            public void onSuccess(ApiResult<UserInfo> state) {
                ActivityNavigator.startActivity(RegisterActivity.this, UserInfoActivity.class);
                RegisterActivity.this.finish();
            }


        }, true);
    }

}
