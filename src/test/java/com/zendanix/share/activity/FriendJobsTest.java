package com.zendanix.share.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zendanix.share.AppTestBase;
import com.zendanix.share.R;
import com.zendanix.share.api.ServerApi;
import com.zendanix.share.api.model.ApiResult;
import com.zendanix.share.api.model.StateResponse;
import com.zendanix.share.api.model.UserInfo;
import com.zendanix.share.sort.FriendInfoComparator;
import com.zendanix.share.user.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FriendJobsTest extends AppTestBase {

    /** Signs in and sets the nickname (and head image) the way the profile editor does. */
    private static void signInAs(Activity a, String account, String nick, Bitmap head) {
        signIn(a, account);
        UserSession session = UserSession.getInstance(a);
        UserInfo me = session.getUserInfo();
        me.setName(nick);
        me.setSex(1);
        // head may be null; the call waits for the server's reply, so the profile is stored before
        // the next step.
        AppTestBase.<ApiResult<UserInfo>>call(cb -> session.updateUserInfo(a, me, head, cb));
    }

    private static void requestFromSearch(String keyword) {
        FriendSearchActivity search = Robolectric.buildActivity(FriendSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.keyword)).setText(keyword);
        search.findViewById(R.id.right).performClick();
        ListView list = search.findViewById(R.id.list_view);
        // The result list is shown only after the search reply arrives, so the item click must
        // wait for it.
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        shadowOf(list).performItemClick(0);
        // The confirm dialog is the latest one shown; its sure button sends the request, and the
        // sent toast confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        waitFor(() -> "好友请求发送成功，等待验证".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Answers the first waiting request with the dialog's button (sure accepts, cancel refuses). */
    private static void answerFirst(ListView requests, int button) {
        // The count is read before the click so the wait below can tell when this answer's reply
        // has removed its row; without it the next answer could click a row that is still being
        // removed.
        int count = requests.getCount();
        shadowOf(requests).performItemClick(0);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        waitFor(() -> requests.getCount() == count - 1);
    }

    private static int friendCount(Activity a, int type) {
        StateResponse<UserInfo> list = call(cb -> ServerApi.fetchFriends(a, type, cb));
        return list.getData() == null ? 0 : list.getData().size();
    }

    @Test
    public void requestsAcceptedListFriendsUnderTheirLetters() {
        Activity a = host();
        signInAs(a, "lee01", "Lee", null);
        // Three more accounts, with a Latin, a Chinese and a digit-led nickname, each send a
        // request to the first account.
        signInAs(a, "zhang01", "张三", null);
        requestFromSearch("lee01");
        signInAs(a, "amy01", "Amy", null);
        requestFromSearch("lee01");
        signInAs(a, "n701", "7号", null);
        requestFromSearch("lee01");
        // Signing in again as an existing account works because signIn's registration step uses
        // send, whose failure is not an error.
        signIn(a, "lee01");

        FriendListActivity friends = Robolectric.buildActivity(FriendListActivity.class).setup().get();
        TextView number = friends.findViewById(R.id.number);
        // The number shows the three waiting requests; its parent row is what opens the check
        // list.
        waitFor(() -> "3".equals(number.getText().toString()));
        ((View) number.getParent()).performClick();
        Intent checks = shadowOf(friends).getNextStartedActivity();
        // Built from the intent the friend list started, so it receives whatever extras that
        // screen passes.
        FriendCheckListActivity check = Robolectric.buildActivity(FriendCheckListActivity.class, checks).setup().get();
        ListView requests = check.findViewById(R.id.list_view);
        waitFor(() -> requests.getCount() == 3);
        for (int i = 0; i < 3; i++) {
            answerFirst(requests, R.id.sure);
        }
        assertEquals("同意成功", ShadowToast.getTextOfLatestToast());

        friends = Robolectric.buildActivity(FriendListActivity.class).setup().get();
        ListView list = friends.findViewById(R.id.list_view);
        // Four rows: a header at position 0 and three friends, so the loop reads positions 1 to 3.
        waitFor(() -> list.getCount() == 4);
        String shown = "";
        for (int i = 1; i < 4; i++) {
            View row = list.getAdapter().getView(i, null, list);
            shown += ((TextView) row.findViewById(R.id.letter)).getText() + " "
                    + ((TextView) row.findViewById(R.id.name)).getText() + ",";
            assertEquals(View.VISIBLE, row.findViewById(R.id.letter).getVisibility());
        }
        // The expected order puts the letters A to Z first and the digit-led nickname last, under
        // #.
        assertEquals("A Amy,Z 张三,# 7号,", shown);

        View bar = friends.findViewById(R.id.letter_bar);
        TextView hint = (TextView) ((ViewGroup) bar.getParent()).getChildAt(2);
        long t = SystemClock.uptimeMillis();
        // The touch lands in the middle of slot 25 of 27 equal slots (25.5/27 of the bar's
        // height). The test expects that slot to read Z in the hint view, the third child of the
        // bar's parent, and the list to select the friend under Z.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, bar.getHeight() * 25.5f / 27, 0));
        assertEquals("Z", hint.getText().toString());
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("张三", ((UserInfo) list.getItemAtPosition(list.getSelectedItemPosition())).getName());
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5f, 0f, 0));
        assertEquals(View.GONE, hint.getVisibility());

        // Position 0 is the header; position 2 is the second friend in sorted order, whose account
        // travels as login_account.
        shadowOf(list).performItemClick(0);
        assertNull("the header row opens no friend", shadowOf(friends).getNextStartedActivity());
        shadowOf(list).performItemClick(2);
        assertEquals("zhang01", shadowOf(friends).getNextStartedActivity().getStringExtra("login_account"));
        friends.findViewById(R.id.right).performClick();
        assertEquals(FriendSearchActivity.class.getName(),
                shadowOf(friends).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedRequestLeavesBothListsEmpty() {
        Activity a = host();
        signIn(a, "ray02");
        signIn(a, "sue02");
        AppTestBase.<ApiResult>call(cb -> ServerApi.addFriend(a, "ray02", cb));
        signIn(a, "ray02");
        FriendCheckListActivity check = Robolectric.buildActivity(FriendCheckListActivity.class).setup().get();
        ListView requests = check.findViewById(R.id.list_view);
        waitFor(() -> requests.getCount() == 1);
        answerFirst(requests, R.id.cancel);
        assertEquals("已拒绝", ShadowToast.getTextOfLatestToast());
        // Types 1 and 2 together are counted for both accounts, so neither side keeps any entry
        // after a refusal.
        assertEquals(0, friendCount(a, 1) + friendCount(a, 2));
        signIn(a, "sue02");
        assertEquals(0, friendCount(a, 1) + friendCount(a, 2));
    }

    @Test
    public void profileDeletesFriendThenSendsNewRequest() {
        Activity a = host();
        // An 8x8 head image is uploaded so the profile has an image to open.
        signInAs(a, "kim03", "Kim", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        signIn(a, "joe03");
        AppTestBase.<ApiResult>call(cb -> ServerApi.addFriend(a, "kim03", cb));
        signIn(a, "kim03");
        // The second account answers the request with 1 through the API, after which the profile
        // below offers the delete action.
        AppTestBase.<ApiResult>call(cb -> ServerApi.checkFriend(a, "joe03", 1, cb));
        signIn(a, "joe03");

        Intent intent = new Intent().putExtra("login_account", "kim03");
        FriendInfoActivity info = Robolectric.buildActivity(FriendInfoActivity.class, intent).setup().get();
        TextView right = info.findViewById(R.id.right_text);
        waitFor(() -> right.getVisibility() == View.VISIBLE);
        assertEquals("删除", right.getText().toString());
        assertEquals("Kim", ((TextView) info.findViewById(R.id.name)).getText().toString());
        info.findViewById(R.id.head_image).performClick();
        assertEquals(ImageListActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        View track = info.findViewById(R.id.item_2);
        track.performClick();
        Intent map = shadowOf(info).getNextStartedActivity();
        assertEquals(2, map.getIntExtra("type_key", 0));

        // The same button first deletes, then turns into the add action, whose confirmation sends
        // a fresh request; the other account then sees it as one entry of type 2.
        right.performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("添加", right.getText().toString());
        assertEquals(0, friendCount(a, 1));
        right.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        waitFor(() -> "好友请求发送成功，等待验证".equals(ShadowToast.getTextOfLatestToast()));
        signIn(a, "kim03");
        assertEquals(1, friendCount(a, 2));
    }

    @Test
    public void searchRefusesEmptyKeywordAndSaysWhenNothingMatches() {
        signIn(host(), "max04");
        FriendSearchActivity search = Robolectric.buildActivity(FriendSearchActivity.class).setup().get();
        search.findViewById(R.id.right).performClick();
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.keyword)).setText("nobody04");
        search.findViewById(R.id.right).performClick();
        TextView info = search.findViewById(R.id.info);
        waitFor(() -> "未搜索到好友".equals(info.getText().toString()));
    }

    @Test
    public void equalSortKeysCompareEqual() {
        UserInfo x = new UserInfo(), y = new UserInfo();
        // Covers the # and @ keys as well as a plain letter; each must compare equal to itself.
        for (String key : new String[] { "#", "@", "B" }) {
            x.setSortLetters(key);
            y.setSortLetters(key);
            assertEquals(key, 0, new FriendInfoComparator().compare(x, y));
        }
    }
}
