/*
 * Tests registration end to end under Robolectric. The form first shows digit-only prefilled
 * credentials and a checked agreement whose link opens WebActionActivity. Submitting a new account
 * finishes the screen, signs that account into UserSession and starts UserInfoActivity, which
 * stays open. A second registration with the same account shows a toast and leaves its screen
 * open.
 */
package com.zendanix.share.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.zendanix.common.app.view.CheckTextView;
import com.zendanix.share.AppTestBase;
import com.zendanix.share.R;
import com.zendanix.share.user.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RegisterActivityTest extends AppTestBase {

    /**
     * Each form row is a container whose editable child has the id input, so the lookup goes
     * through the row first; searching the activity for input alone would only return the first
     * row's field.
     */
    private static EditText input(RegisterActivity activity, int id) {
        return activity.findViewById(id).findViewById(R.id.input);
    }

    @Test
    public void registerLogsInAndOpensTheProfile() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Only the shape of the prefilled values is checked, never a particular value, since each
        // screen may generate different digits.
        assertTrue(input(register, R.id.account).getText().toString().matches("[0-9]+"));
        assertTrue(input(register, R.id.password).getText().toString().matches("[0-9]+"));
        CheckTextView agreement = register.findViewById(R.id.protocol);
        assertTrue(agreement.isChecked());
        register.findViewById(R.id.protocol_open).performClick();
        assertEquals(WebActionActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());

        input(register, R.id.account).setText("runner01");
        input(register, R.id.password).setText("pass1234");
        register.findViewById(R.id.sure).performClick();
        // Registration answers asynchronously, so waitFor polls until the activity has called
        // finish before its started intent is read.
        waitFor(register::isFinishing);
        Intent profile = shadowOf(register).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("runner01", UserSession.getInstance(register).getAccount());
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, profile).setup().get();
        assertFalse("the profile opens for the new user", info.isFinishing());

        // A fresh screen keeps its own prefilled password and only the account is replaced with
        // the one registered above, so the duplicate-account check is what rejects it.
        RegisterActivity taken = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        input(taken, R.id.account).setText("runner01");
        taken.findViewById(R.id.sure).performClick();
        // The rejection is visible only as the latest toast text, and the screen must stay open
        // afterwards.
        waitFor(() -> "该账号已被注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(taken.isFinishing());
    }
}
