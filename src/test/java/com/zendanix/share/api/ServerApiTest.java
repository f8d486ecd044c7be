/*
 * Tests the server API and the user session against the test server. Registration refuses a taken
 * account, and login succeeds only with the right password. A call that needs login, made while
 * logged out, replies with code -1 and opens login. Posts with property 1, 2 and 3 reach the
 * author, a friend and a stranger as shown by the assertions below. A recorded run is uploaded and
 * then listed with its track.
 */
package com.zendanix.share.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.zendanix.share.AppTestBase;
import com.zendanix.share.activity.LoginActivity;
import com.zendanix.share.api.model.ApiResult;
import com.zendanix.share.api.model.PageResult;
import com.zendanix.share.api.model.RunCircleInfo;
import com.zendanix.share.api.model.StateResponse;
import com.zendanix.share.api.model.UserInfo;
import com.zendanix.share.run.LocationPoint;
import com.zendanix.share.storage.model.RunInfo;
import com.zendanix.share.user.UserSession;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ServerApiTest extends AppTestBase {

    @Test
    public void registerThenLoginAndAWrongPasswordRefused() {
        Activity activity = host();
        UserSession session = UserSession.getInstance(activity);
        // send returns the Reply even on failure, so a second registration of the same account can
        // be checked for a message.
        AppTestBase.<ApiResult>call(callback -> session.register(activity, "runner01", "pass1234", callback));
        assertTrue("an account taken", AppTestBase.<ApiResult>send(
                callback -> session.register(activity, "runner01", "other123", callback)).message != null);

        Reply<ApiResult<UserInfo>> wrong = send(callback -> session.login(activity, "runner01", "wrong123", callback, false));
        // A nonzero code means the login failed, and the session stays logged out.
        assertNotEquals(0, wrong.code);
        assertFalse(session.isLoggedIn());

        AppTestBase.<ApiResult<UserInfo>>call(callback -> session.login(activity, "runner01", "pass1234", callback, false));
        assertTrue(session.isLoggedIn());
        assertEquals("runner01", session.getUserInfo().getLoginAccount());
    }

    @Test
    public void aLoginOnlyCallWhileLoggedOutOpensLogin() {
        Activity activity = host();
        Reply<StateResponse<UserInfo>> reply = send(callback -> ServerApi.fetchFriends(activity, 1, callback));
        // The session has no user, so the call fails with -1 and starts LoginActivity.
        assertEquals(-1, reply.code);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Publishes one post without images, where property sets who may see it: 1 for all, 2 for
     * friends and 3 for the author alone.
     */
    private static RunCircleInfo post(Activity activity, String text, int property) {
        RunCircleInfo info = new RunCircleInfo();
        info.setInfo(text);
        info.setProperty(property);
        info.setImageList(new ArrayList<>());
        return AppTestBase.<ApiResult<RunCircleInfo>>call(callback -> ServerApi.publishSaid(activity, info, callback)).getData();
    }

    /**
     * Reads the texts of the first page of up to 10 posts, in the order the server lists them.
     */
    private static List<String> feed(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (RunCircleInfo info : AppTestBase.<ApiResult<PageResult<RunCircleInfo>>>call(
                callback -> ServerApi.fetchSaidList(activity, 1, 10, callback)).getData().getList()) {
            texts.add(info.getInfo());
        }
        return texts;
    }

    @Test
    public void aPrivatePostIsHiddenFromAStrangerAndAFriendsOnlyOneShownToAFriend() {
        Activity activity = host();
        // All three accounts are signed in first so that each exists, and author02, signed in
        // last, stays logged in.
        signIn(activity, "friend02");
        signIn(activity, "stranger");
        signIn(activity, "author02");
        post(activity, "公开", 1);
        post(activity, "朋友可见", 2);
        post(activity, "私密", 3);
        AppTestBase.<ApiResult>call(callback -> ServerApi.addFriend(activity, "friend02", callback));
        // The author sees all three posts, newest first.
        assertEquals(Arrays.asList("私密", "朋友可见", "公开"), feed(activity));

        signIn(activity, "friend02");
        // friend02 answers author02's friend request, which makes the friends-only post visible to
        // them.
        AppTestBase.<ApiResult>call(callback -> ServerApi.checkFriend(activity, "author02", 1, callback));
        assertEquals(Arrays.asList("朋友可见", "公开"), feed(activity));

        signIn(activity, "stranger");
        // The stranger sees only the public post.
        assertEquals(Arrays.asList("公开"), feed(activity));
    }

    @Test
    public void aRunUploadedIsListedWithItsTrack() {
        Activity activity = host();
        signIn(activity, "runner03");
        RunInfo run = new RunInfo();
        run.setSteps(120);
        run.setDistance(250f);
        run.setDuration(90);
        run.setStartTime("2026-12-13 08:00:00");
        run.setLocations(Arrays.asList(new LocationPoint(39.90, 116.40), new LocationPoint(39.902, 116.401)));
        // buildPath and syncStartEndPoints run before the upload, and the listed copy gets its
        // locations back only after parsePath.
        run.buildPath();
        run.syncStartEndPoints();
        AppTestBase.<ApiResult>call(callback -> ServerApi.uploadRunRecord(activity, run, callback));

        PageResult<RunInfo> page = AppTestBase.<ApiResult<PageResult<RunInfo>>>call(
                callback -> ServerApi.fetchRunRecords(activity, 1, 12, callback)).getData();
        // runner03 is new, so the uploaded run is the only record.
        assertEquals(1, page.getTotalRecord());
        RunInfo listed = page.getList().get(0);
        assertEquals(120, listed.getSteps());
        listed.parsePath();
        assertEquals(2, listed.getLocations().size());
        // The second point's latitude matches the uploaded 39.902 to within 1e-9.
        assertEquals(39.902, listed.getLocations().get(1).latitude, 1e-9);
    }
}
