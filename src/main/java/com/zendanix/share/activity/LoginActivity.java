/*
 * Runs the login screen: two input helpers collect account and password, and both are prefilled
 * from stored preferences when both values exist. Confirming checks the fields in turn and passes
 * them to the shared UserSession login, which closes the screen only on success. The register link
 * opens the registration screen and closes this one, so the two screens replace each other rather
 * than stack.
 */
package com.zendanix.share.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import com.zendanix.common.http.request.EmptyHttpCallback;
import com.zendanix.common.util.Logger;
import com.zendanix.common.util.StringUtil;
import com.zendanix.common.util.ToastUtils;
import com.zendanix.share.R;
import com.zendanix.share.activity.view.helper.InputViewHelper;
import com.zendanix.share.api.model.ApiResult;
import com.zendanix.share.api.model.UserInfo;
import com.zendanix.share.lib.BaseActivity;
import com.zendanix.share.navigation.ActivityNavigator;
import com.zendanix.share.navigation.PreferenceStore;
import com.zendanix.share.user.UserSession;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {

    private TextView sureView;
    private TextView registerView;
    private TextView forgetView;

    /**
     * Each helper wraps the input row with the given layout id and exposes its inputView so it can
     * be configured directly.
     */
    private InputViewHelper accountHelper;
    private InputViewHelper passwordHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        initViews();
    }

    private void initViews() {
        this.sureView = this.getChildView(R.id.sure);
        this.registerView = this.getChildView(R.id.register);
        this.forgetView = this.getChildView(R.id.forget);

        accountHelper = new InputViewHelper(this, R.id.account);
        passwordHelper = new InputViewHelper(this, R.id.password);

        accountHelper.setIconAndHint(R.drawable.ic_user_account, "账号(6~20位数字或字母区分大小写)");
        passwordHelper.setIconAndHint(R.drawable.ic_user_password, "新密码(6~20位数字或字母区分大小写)");

        accountHelper.inputView.setInputType(InputType.TYPE_CLASS_TEXT);
        // The password field is masked by a transformation method, and its input type is left as
        // it was.
        passwordHelper.inputView.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // All three buttons report to this activity's onClick, which tells them apart by
        // reference.
        this.sureView.setOnClickListener(this);
        this.registerView.setOnClickListener(this);
        this.forgetView.setOnClickListener(this);

        String account = PreferenceStore.getLoginAccount(this);
        String password = PreferenceStore.getPassword(this);
        Logger.verbose("account " + account);

        // Prefill happens only when both stored values are non-empty; with only an account stored,
        // both fields start blank.
        if (!StringUtil.isEmpty(account) && !StringUtil.isEmpty(password)){
            accountHelper.setText(account);
            passwordHelper.setText(password);
        }
    }

    @Override
    public void onClick(View v) {
        if(v == sureView){
            this.attemptLogin();
        } else if(v == registerView){
            ActivityNavigator.startActivity(this, RegisterActivity.class);
            // Finishing here keeps the login screen from staying underneath registration.
            this.finish();
        } else if(v == forgetView){

        }
    }

    /**
     * The checks run in this order: account empty, account format, password empty, password
     * format. The first failure shows its toast and returns, so at most one message appears and no
     * request is sent. Both fields are judged by the same isValidPassword rule.
     */
    private void attemptLogin() {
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

        String account = accountHelper.getText();
        String password = passwordHelper.getText();
        // The screen closes only from onSuccess; on failure it stays open with the typed
        // values.
        UserSession.getInstance(this).login(this, account, password, new EmptyHttpCallback<ApiResult<UserInfo>>() {

            @Override
            public void onSuccess(ApiResult<UserInfo> state) {
                LoginActivity.this.finish();
            }
        }, true);
    }

}
