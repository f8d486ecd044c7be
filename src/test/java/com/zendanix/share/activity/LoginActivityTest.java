/*
 * Walks the login screen through a refused form, a wrong password and a success. It then checks
 * two session rules: a login caller's success callback already sees the session as logged in, and
 * a fresh application start logs in again by itself with the saved account. It ends by leaving for
 * the register screen.
 */
package com.zendanix.share.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.zendanix.common.http.request.EmptyHttpCallback;
import com.zendanix.share.AppTestBase;
import com.zendanix.share.R;
import com.zendanix.share.api.model.ApiResult;
import com.zendanix.share.api.model.UserInfo;
import com.zendanix.share.user.SendUserInfoBroadcastReceiver;
import com.zendanix.share.user.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class LoginActivityTest extends AppTestBase {

    private static EditText input(Activity activity, int id) {
        return activity.findViewById(id).findViewById(R.id.input);
    }

    @Test
    public void loginChecksTheFormThenClosesOnSuccess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity host = host();
        // After this registration the login form opens with the account and password already
        // filled in, as asserted below.
        AppTestBase.<ApiResult>call(callback -> UserSession.getInstance(host).register(host, "login001", "pass1234", callback));
        // Clears the register call's wait dialog so the null check below only sees dialogs this
        // login opens.
        ShadowDialog.reset();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText account = input(login, R.id.account), password = input(login, R.id.password);
        assertEquals("login001", account.getText().toString());
        assertEquals("pass1234", password.getText().toString());

        // A hyphen breaks the account format, so the form is refused locally and no wait dialog
        // appears.
        account.setText("log-in");
        login.findViewById(R.id.sure).performClick();
        assertEquals("账号格式不对，请输入6-20位数字或字母", ShadowToast.getTextOfLatestToast());
        assertNull("no request made", ShadowDialog.getLatestDialog());

        account.setText("login001");
        password.setText("wrong123");
        login.findViewById(R.id.sure).performClick();
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password keeps the screen open and the session logged out.
        assertFalse(login.isFinishing());
        assertFalse(UserSession.getInstance(app).isLoggedIn());

        List<UserInfo> sent = new ArrayList<>();
        // Registered before the successful login so it collects the user info the login
        // broadcasts; exactly one is expected.
        new SendUserInfoBroadcastReceiver(app, sent::add);
        password.setText("pass1234");
        login.findViewById(R.id.sure).performClick();
        waitFor(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("login001", UserSession.getInstance(app).getUserInfo().getLoginAccount());
        waitFor(() -> sent.size() == 1);
        assertEquals("login001", sent.get(0).getLoginAccount());

        // a caller's success callback already sees the session
        forgetSession();
        boolean[] seen = new boolean[2];
        UserSession.getInstance(app).login(host, "login001", "pass1234", new EmptyHttpCallback<ApiResult<UserInfo>>() {
            @Override
            public void onSuccess(ApiResult<UserInfo> result) {
                // Read inside the callback before seen[0] is set, so once the wait ends the flag
                // already holds the state at callback time.
                seen[1] = UserSession.getInstance(app).isLoggedIn();
                seen[0] = true;
            }
        }, false);
        waitFor(() -> seen[0]);
        assertTrue(seen[1]);

        // the next start logs in by itself with the saved account
        forgetSession();
        // With the singletons forgotten, running the application's start again must restore the
        // login from saved data alone.
        app.onCreate();
        waitFor(() -> UserSession.getInstance(app).isLoggedIn());

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.findViewById(R.id.register).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // Opening the register screen also finishes the login screen.
        assertTrue(again.isFinishing());
    }
}
