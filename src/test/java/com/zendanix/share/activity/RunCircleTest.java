/*
 * Tests the run-circle feed through its screens: paging, likes, comments and replies, details
 * loaded by id, a friends-only post with picked images and a place, the place picker, the image
 * cells on cards with the gallery they open, and a cancelled avatar crop. Accounts, nicknames and
 * posts are set up directly through ServerApi and UserSession using signIn and call. The behaviour
 * under test runs through real views and the activity starts Robolectric records, and results
 * travel between screens by hand with receiveResult. The helpers scroll a ListView until a row is
 * laid out and read its RunCircleHolder tag, count data rows without headers or footers, and write
 * small PNG files into a temporary folder for each test.
 */
package com.zendanix.share.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.zendanix.common.app.view.PageListView;
import com.zendanix.model.image.selector.ImageSelectorActivity;
import com.zendanix.model.image.view.SelectImageView;
import com.zendanix.share.AppTestBase;
import com.zendanix.share.MediaStoreRows;
import com.zendanix.share.R;
import com.zendanix.share.activity.view.MoreImageView;
import com.zendanix.share.activity.view.helper.RunCircleHolder;
import com.zendanix.share.api.ServerApi;
import com.zendanix.share.api.model.ApiResult;
import com.zendanix.share.api.model.RunCircleInfo;
import com.zendanix.share.api.model.UserInfo;
import com.zendanix.share.dialog.RemindDialog;
import com.zendanix.share.location.PoiInfo;
import com.zendanix.share.user.UserSession;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RunCircleTest extends AppTestBase {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The device's images, as the media store lists them to the picker. */
    static List<File> media = new ArrayList<>();

    /** Runs what the screens still queued (layouts, delayed posts) while this test's application stands. */
    @After
    public void settle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void feedPagesLikesCommentsReplies() {
        // Two accounts get nicknames; name updates whichever account is signed in at that moment,
        // so each signIn must come before its name call.
        Activity h = host();
        signIn(h, "bob_f");
        name(h, "博");
        signIn(h, "ann_f");
        name(h, "安");
        // Eleven posts, one more than the 10 rows of the first page, so post 1 only arrives with
        // the next page.
        for (int i = 1; i <= 11; i++) {
            post(h, "第" + i + "条", 1);
        }
        // After logging out, the home tile opens the feed as a guest, and liking there redirects
        // to LoginActivity instead.
        UserSession.getInstance(h).logout(h);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.item_main_3).performClick(); // 首页“跑圈”
        Intent tile = shadowOf(home).getNextStartedActivity();
        RunCircleListActivity guest = Robolectric.buildActivity(RunCircleListActivity.class, tile).setup().get();
        ListView guestList = guest.findViewById(R.id.list_view);
        waitFor(() -> rows(guestList) == 10);
        card(guestList, 0).likeView.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        signIn(h, "bob_f");
        RunCircleListActivity feed = Robolectric.buildActivity(RunCircleListActivity.class).setup().get();
        ListView list = feed.findViewById(R.id.list_view);
        waitFor(() -> rows(list) == 10);
        // Newest posts come first: the top card is post 11 by the second nickname with the
        // just-now time label, and tapping the name passes that author's account under
        // login_account.
        RunCircleHolder top = card(list, 0);
        assertEquals("安", top.nameView.getText().toString());
        assertEquals("第11条", top.contentView.getText().toString());
        assertEquals("刚刚", top.timeView.getText().toString());
        top.nameView.performClick();
        assertEquals("ann_f", shadowOf(feed).getNextStartedActivity().getStringExtra("login_account"));
        // Brings position 10, just past the ten loaded rows, into view before the idle scroll
        // state asks the PageListView for the next page.
        card(list, 10);
        ((PageListView) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> rows(list) > 10);
        assertEquals("第1条", card(list, 10).contentView.getText().toString());

        // Liking toggles: the first click shows the like row with a count of one, and the second
        // click hides it again.
        card(list, 0).likeView.performClick();
        waitFor(() -> card(list, 0).moreLikeView.getVisibility() == View.VISIBLE);
        assertEquals("1赞", ((TextView) card(list, 0).moreLikeView.getChildAt(0)).getText().toString());
        card(list, 0).likeView.performClick();
        waitFor(() -> card(list, 0).moreLikeView.getVisibility() == View.GONE);

        // Commenting on another user's post: the bar's hint names the post's author, and the line
        // shows the commenter replying to that author.
        card(list, 0).commentView.performClick();
        assertEquals("回复 安：", send(feed, "好"));
        waitFor(() -> card(list, 0).commentLayout.getVisibility() == View.VISIBLE);
        assertEquals("博回复安: 好", card(list, 0).commentViews.get(0).getText().toString());

        // 楼主点别人的评论：回复评论者；点自己的评论：删除
        signIn(h, "ann_f");
        RunCircleListActivity annFeed = Robolectric.buildActivity(RunCircleListActivity.class).setup().get();
        ListView annList = annFeed.findViewById(R.id.list_view);
        waitFor(() -> rows(annList) == 10);
        // As the author, tapping the other user's comment starts a reply to that commenter. Newest
        // comments are listed first, so the reply sits at index 0 and the earlier comment moves to
        // index 1.
        card(annList, 0).commentViews.get(0).performClick();
        assertEquals("回复 博：", send(annFeed, "谢"));
        waitFor(() -> card(annList, 0).commentViews.get(1).getVisibility() == View.VISIBLE);
        assertEquals("安回复博: 谢", card(annList, 0).commentViews.get(0).getText().toString());
        // Tapping one's own comment asks for confirmation to delete it; afterwards the second line
        // hides and the first comment is back at index 0.
        card(annList, 0).commentViews.get(0).performClick();
        confirm();
        waitFor(() -> card(annList, 0).commentViews.get(1).getVisibility() == View.GONE);
        assertEquals("博: 好", card(annList, 0).commentViews.get(0).getText().toString());

        annFeed.onRefresh(); // 下拉刷新：删除的回复在服务端也没有了
        // The loading dialog is captured right after the refresh, so the wait is for that dialog
        // to close before the rows are checked again against server data.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        waitFor(() -> card(annList, 0).commentViews.get(1).getVisibility() == View.GONE);
        assertEquals("博: 好", card(annList, 0).commentViews.get(0).getText().toString());

        // Deleting the top post through its confirm dialog leaves post 10 as the new top card.
        card(annList, 0).deleteView.performClick();
        confirm();
        waitFor(() -> "第10条".contentEquals(card(annList, 0).contentView.getText()));
    }

    @Test
    public void detailsLoadByIdTakeCommentsAndDeleteThePost() {
        Activity h = host();
        signIn(h, "ann_d");
        name(h, "安");
        // The id is kept so the post can be fetched again after it has been deleted.
        int id = post(h, "详情", 1).getId();
        RunCircleListActivity feed = Robolectric.buildActivity(RunCircleListActivity.class).setup().get();
        ListView list = feed.findViewById(R.id.list_view);
        waitFor(() -> rows(list) > 0);

        // Tapping the card opens details. Its first row is the post itself, so one comment makes
        // the adapter count 2.
        card(list, 0).rootView.performClick();
        Intent open = shadowOf(feed).getNextStartedActivity();
        RunCircleDetailsActivity details = Robolectric.buildActivity(RunCircleDetailsActivity.class, open).setup().get();
        ListView comments = details.findViewById(R.id.list_view);
        waitFor(() -> comments.getChildCount() > 0 && comments.getChildAt(0).getVisibility() == View.VISIBLE);
        assertEquals("详情", ((TextView) comments.getChildAt(0).findViewById(R.id.content)).getText().toString());
        send(details, "一");
        waitFor(() -> comments.getAdapter().getCount() == 2);
        details.onBackPressed();
        // The details screen's result is passed back to the feed, which must show the new comment
        // on the card.
        shadowOf(feed).receiveResult(open, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        waitFor(() -> "安: 一".contentEquals(card(list, 0).commentViews.get(0).getText()));

        card(list, 0).rootView.performClick();
        open = shadowOf(feed).getNextStartedActivity();
        // Rows are counted before deleting, so the feed can be checked for exactly one row fewer
        // afterwards.
        int before = rows(list);
        RunCircleDetailsActivity again = Robolectric.buildActivity(RunCircleDetailsActivity.class, open).setup().get();
        ListView list2 = again.findViewById(R.id.list_view);
        // Waits for both the adapter and the layout to hold the two rows, the post and its
        // comment, before reading child 1.
        waitFor(() -> list2.getAdapter().getCount() == 2 && list2.getChildCount() == 2);
        TextView comment = list2.getChildAt(1).findViewById(R.id.comment);
        assertEquals("安: 一", comment.getText().toString());
        // Tapping one's own comment in details asks for confirmation to delete it, which drops the
        // adapter to the post row alone.
        comment.performClick();
        confirm();
        waitFor(() -> list2.getAdapter().getCount() == 1);
        again.onRefresh(); // 下拉刷新：服务端也没有这条评论了
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertEquals(1, list2.getAdapter().getCount());
        // Deleting the post from details finishes the screen; its result removes the row from the
        // feed, and fetching the post by id then returns with a message set.
        list2.getChildAt(0).findViewById(R.id.delete).performClick();
        confirm();
        waitFor(again::isFinishing);
        shadowOf(feed).receiveResult(open, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        assertEquals(before - 1, rows(list));
        assertNotNull(AppTestBase.<ApiResult<RunCircleInfo>>send(cb -> ServerApi.fetchSaidDetail(h, id, cb)).message);
    }

    @Test
    public void friendsOnlyPostWithImagesAndPlaceReachesFriendNotStranger() throws IOException {
        // Two 40×30 images become media rows with path, name, date added in seconds (milliseconds
        // divided by 1000) and ids starting at 1; a provider with authority media serves those
        // rows.
        media.clear();
        media.add(image(Color.RED));
        media.add(image(Color.BLUE));
        MediaStoreRows.rows.clear();
        for (File file : media) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DATA, file.getPath());
            row.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            row.put(MediaStore.Images.Media.DATE_ADDED, file.lastModified() / 1000);
            row.put(MediaStore.Images.Media._ID, MediaStoreRows.rows.size() + 1);
            MediaStoreRows.rows.add(row);
        }
        Robolectric.setupContentProvider(MediaStoreRows.class, "media");
        Activity h = host();
        // Three accounts: bob posts, ann becomes bob's friend and cid stays a stranger to both.
        signIn(h, "cid_p");
        signIn(h, "bob_p");
        post(h, "博的动态", 1);
        signIn(h, "ann_p");
        RunCircleListActivity feed = Robolectric.buildActivity(RunCircleListActivity.class).setup().get();
        ListView list = feed.findViewById(R.id.list_view);
        waitFor(() -> rows(list) > 0);
        // ann sends a friend request from bob's card and confirms it; bob then accepts with
        // checkFriend and 1, and ann signs back in.
        card(list, 0).addView.performClick();
        confirm();
        waitFor(() -> "好友请求发送成功，等待验证".equals(ShadowToast.getTextOfLatestToast()));
        signIn(h, "bob_p");
        AppTestBase.<ApiResult>call(cb -> ServerApi.checkFriend(h, "ann_p", 1, cb));
        signIn(h, "ann_p");

        feed.findViewById(R.id.right).performClick();
        Intent sendIntent = shadowOf(feed).getNextStartedActivity();
        RunCircleSendActivity send = Robolectric.buildActivity(RunCircleSendActivity.class, sendIntent).setup().get();
        SelectImageView select = send.findViewById(R.id.image_select);
        ((ViewGroup) select.getChildAt(0)).getChildAt(0).performClick();
        Intent pick = shadowOf(send).getNextStartedActivity();
        ImageSelectorActivity picker = Robolectric.buildActivity(ImageSelectorActivity.class, pick).setup().get();
        GridView grid = picker.findViewById(R.id.grid_view);
        waitFor(() -> grid.getAdapter().getCount() == 3);
        assertEquals("所有图片", ((TextView) picker.findViewById(R.id.category)).getText().toString());
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 2, 2);
        TextView done = picker.findViewById(R.id.number);
        assertEquals("完成(2/9)", done.getText().toString());
        done.performClick();
        // The picker's result is handed back, and the selector must list both paths in the order
        // they were picked.
        shadowOf(send).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(Arrays.asList(media.get(0).getPath(), media.get(1).getPath()), select.getImageList());

        // Sending with empty text is refused by a toast before anything is sent.
        send.findViewById(R.id.right).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) send.findViewById(R.id.edit)).setText("朋友们好");
        send.findViewById(R.id.location).performClick();
        Intent place = shadowOf(send).getNextStartedActivity();
        assertEquals(GetLocationActivity.class.getName(), place.getComponent().getClassName());
        // The place is set by returning a PoiInfo as if from GetLocationActivity.
        shadowOf(send).receiveResult(place, Activity.RESULT_OK, new Intent().putExtra("info_key", new PoiInfo("西湖", 30.25, 120.15)));
        send.findViewById(R.id.look).performClick();
        Intent look = shadowOf(send).getNextStartedActivity();
        ShareSeeActivity see = Robolectric.buildActivity(ShareSeeActivity.class, look).setup().get();
        assertEquals("谁可以看", ((TextView) see.findViewById(R.id.title)).getText().toString());
        // The visibility screen starts with item_1 ticked; picking item_2 returns a result that
        // sets the friends-only label on the send screen.
        assertEquals(View.VISIBLE, see.findViewById(R.id.item_1).findViewById(R.id.icon).getVisibility());
        see.findViewById(R.id.item_2).performClick();
        shadowOf(send).receiveResult(look, shadowOf(see).getResultCode(), shadowOf(see).getResultIntent());
        assertEquals("朋友可见", ((TextView) send.findViewById(R.id.look).findViewById(R.id.name)).getText().toString());
        send.findViewById(R.id.right).performClick();
        // Once sending finishes, its result is handed to the feed, which puts the new post with
        // its images at the top.
        waitFor(send::isFinishing);
        shadowOf(feed).receiveResult(sendIntent, shadowOf(send).getResultCode(), shadowOf(send).getResultIntent());
        waitFor(() -> card(list, 0).moreImageView.getVisibility() == View.VISIBLE);
        assertEquals("朋友们好", card(list, 0).contentView.getText().toString());

        signIn(h, "bob_p");
        RunCircleListActivity friend = Robolectric.buildActivity(RunCircleListActivity.class).setup().get();
        ListView friendList = friend.findViewById(R.id.list_view);
        waitFor(() -> rows(friendList) > 0);
        RunCircleHolder seen = card(friendList, 0);
        assertEquals("朋友们好", seen.contentView.getText().toString());
        assertEquals("西湖", seen.locationView.getText().toString());
        // bob, the friend, sees the text, the place and two image cells, with cell 1 shown and
        // cell 2 hidden; cid, the stranger, gets bob's own post at the top instead.
        assertEquals(View.VISIBLE, cell(seen.moreImageView, 1).getVisibility());
        assertEquals(View.GONE, cell(seen.moreImageView, 2).getVisibility());

        signIn(h, "cid_p");
        RunCircleListActivity stranger = Robolectric.buildActivity(RunCircleListActivity.class).setup().get();
        ListView strangerList = stranger.findViewById(R.id.list_view);
        waitFor(() -> rows(strangerList) > 0);
        assertEquals("博的动态", card(strangerList, 0).contentView.getText().toString());
    }

    @Test
    public void placePickerReturnsAPlaceOrNone() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The fix is built here but only delivered inside the later wait, after the failed fix has
        // been checked.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Activity h = host();
        signIn(h, "ann_l");
        RunCircleSendActivity send = Robolectric.buildActivity(RunCircleSendActivity.class).setup().get();
        TextView label = send.findViewById(R.id.location);

        label.performClick();
        Intent open = shadowOf(send).getNextStartedActivity();
        GetLocationActivity picker = Robolectric.buildActivity(GetLocationActivity.class, open).setup().get();
        ListView list = picker.findViewById(R.id.list_view);
        // Row 0 is the no-place choice and row 1 the loading-more footer; clicking the footer
        // returns nothing and the picker stays open.
        assertEquals("不显示位置", title(list, 0));
        list.performItemClick(null, 1, 1); // “正在加载更多...”
        assertFalse(picker.isFinishing());
        // A failed AMap fix goes straight to the picker's helper and must add no place, leaving
        // the 2 rows.
        AMapLocation failed = new AMapLocation("lbs");
        failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
        picker.locationHelper.onLocationChanged(failed);
        assertEquals("a failed fix is no place", 2, list.getAdapter().getCount());
        // The fix is sent again on every poll until the list gains the place row, making three
        // rows.
        waitFor(() -> {
            shadowOf(locations).simulateLocation(fix);
            return list.getAdapter().getCount() == 3;
        });
        PoiInfo here = (PoiInfo) list.getAdapter().getItem(1);
        assertEquals(39.9, here.getLatitude(), 0.01);
        // The nearby search then finds nothing and says so by toast, and the list keeps its 3
        // rows.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("没有搜索到"));
        assertEquals(3, list.getAdapter().getCount());
        // Picking row 1 returns that place, and the label then starts with its coordinates.
        list.performItemClick(null, 1, 1);
        shadowOf(send).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(label.getText().toString().startsWith("(39.9"));

        // Reopening the picker lists the last place again at row 1; choosing row 0 clears it, and
        // the label returns to its default text.
        label.performClick();
        open = shadowOf(send).getNextStartedActivity();
        picker = Robolectric.buildActivity(GetLocationActivity.class, open).setup().get();
        ListView again = picker.findViewById(R.id.list_view);
        assertEquals(3, again.getAdapter().getCount());
        assertEquals(here.getLatitude(), ((PoiInfo) again.getAdapter().getItem(1)).getLatitude(), 0);
        again.performItemClick(null, 0, 0);
        shadowOf(send).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("选择位置", label.getText().toString());

        ((EditText) send.findViewById(R.id.edit)).setText("不带位置");
        // A post sent without a place carries an empty poi title and a latitude of 0 in the result
        // intent.
        send.findViewById(R.id.right).performClick();
        waitFor(send::isFinishing);
        RunCircleInfo sent = (RunCircleInfo) shadowOf(send).getResultIntent().getSerializableExtra("info_key");
        assertEquals("", sent.getPoiTitle());
        assertEquals(0, sent.getLatitude(), 0);
    }

    @Test
    public void cardImagesOpenTheGalleryAtTheTappedOne() throws IOException {
        Activity h = host();
        signIn(h, "ann_g");
        // Eight lines of text make the post long enough for openView to appear once the row has
        // been bound again.
        String text = "一\n二\n三\n四\n五\n六\n七\n八";
        List<String> urls = post(h, text, 1, image(Color.RED), image(Color.GREEN), image(Color.BLUE), image(Color.BLACK))
                .getImageList();
        RunCircleListActivity feed = Robolectric.buildActivity(RunCircleListActivity.class).setup().get();
        ListView list = feed.findViewById(R.id.list_view);
        waitFor(() -> rows(list) > 0);
        ((PageListView) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE); // 停下后重绑，行数已知
        waitFor(() -> card(list, 0).openView.getVisibility() == View.VISIBLE);
        assertEquals(text, card(list, 0).contentView.getText().toString());

        MoreImageView images = card(list, 0).moreImageView;
        // Four images take cells 0, 1, 3 and 4 of the three-column grid, so cell 4 opens position
        // 3 and cell 3 opens position 2.
        cell(images, 4).performClick();
        Intent fourth = shadowOf(feed).getNextStartedActivity();
        assertEquals(3, fourth.getIntExtra("position_key", -1));
        cell(images, 3).performClick();
        Intent third = shadowOf(feed).getNextStartedActivity();
        assertEquals(2, third.getIntExtra("position_key", -1));
        images.setImages(urls, true); // 滑动中：占位图放在显示的格子里
        // Rebinding while scrolling shows the gray placeholder in cell 4 instead of loading the
        // picture.
        assertEquals(R.drawable.bg_gray, shadowOf(((ImageView) cell(images, 4)).getDrawable()).getCreatedFromResId());
        images.setImages(null, false); // a post without pictures
        assertEquals(View.GONE, images.getVisibility());

        // The gallery opens at the tapped image. A single tap, down and up 50 ms apart followed by
        // 400 ms of idle time, finishes it.
        ImageListActivity gallery = Robolectric.buildActivity(ImageListActivity.class, third).setup().get();
        View window = gallery.getWindow().getDecorView();
        assertEquals(2, findPager(window).getCurrentItem());
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 150, 200, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 150, 200, 0));
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void aCancelledCropLeavesTheAvatar() throws IOException {
        Activity h = host();
        signIn(h, "ann_c");
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        ImageView head = profile.findViewById(R.id.head_image);
        // The avatar row opens the image picker. Returning one path under image_list with
        // RESULT_IMAGES makes the profile start a crop, and cancelling that crop must leave the
        // very same Drawable.
        profile.findViewById(R.id.head_image_layout).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivity();
        File picked = image(Color.RED);
        Intent paths = new Intent().putStringArrayListExtra("image_list", new ArrayList<>(Arrays.asList(picked.getPath())));
        shadowOf(profile).receiveResult(pick, ImageSelectorActivity.RESULT_IMAGES, paths);
        Intent crop = shadowOf(profile).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Drawable avatar = head.getDrawable();
        shadowOf(profile).receiveResult(crop, Activity.RESULT_CANCELED, null);
        assertSame(avatar, head.getDrawable());
    }

    // ---- helpers ----

    private static void name(Activity a, String nick) {
        // Changes only the nickname on the session's current user info and waits for the update
        // call to answer.
        UserInfo me = UserSession.getInstance(a).getUserInfo();
        me.setName(nick);
        AppTestBase.<ApiResult<UserInfo>>call(cb -> UserSession.getInstance(a).updateUserInfo(a, me, null, cb));
    }

    /**
     * Publishes a post with the given text and visibility property, plus one path for each file;
     * every call in this class passes 1. It returns the server's copy, whose id and image list the
     * tests use.
     */
    private static RunCircleInfo post(Activity a, String text, int property, File... images) {
        RunCircleInfo info = new RunCircleInfo();
        info.setInfo(text);
        info.setProperty(property);
        ArrayList<String> paths = new ArrayList<>();
        for (File f : images) {
            paths.add(f.getPath());
        }
        info.setImageList(paths);
        return AppTestBase.<ApiResult<RunCircleInfo>>call(cb -> ServerApi.publishSaid(a, info, cb)).getData();
    }

    /**
     * Each call writes a new 40×30 PNG filled with a single colour, so the files are told apart by
     * colour.
     */
    private File image(int color) throws IOException {
        File f = tmp.newFile();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /**
     * Header and footer views are left out, so a loading footer is never counted as a post.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount();
    }

    /**
     * Scrolls with setSelection only when the position is off screen, then waits for layout. The
     * child index is relative to the first visible row, e.g. position 10 with row 8 first visible
     * is child 2.
     */
    private static RunCircleHolder card(ListView list, int position) {
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
        }
        waitFor(() -> position >= list.getFirstVisiblePosition() && position <= list.getLastVisiblePosition());
        return (RunCircleHolder) list.getChildAt(position - list.getFirstVisiblePosition()).getTag();
    }

    /**
     * The cells are rows of three, so index 4 is row 1, column 1.
     */
    private static View cell(MoreImageView images, int index) {
        return ((ViewGroup) images.getChildAt(index / 3)).getChildAt(index % 3);
    }

    private static String title(ListView list, int position) {
        return ((PoiInfo) list.getAdapter().getItem(position)).getTitle();
    }

    /** Types into the screen's comment bar and sends; returns the bar's hint, who the comment goes to. */
    private static String send(Activity screen, String text) {
        View bar = screen.findViewById(R.id.layout_comment);
        // Fails unless the comment bar is showing; the hint is read before typing, because it
        // names who the comment goes to.
        assertEquals(View.VISIBLE, bar.getVisibility());
        EditText edit = bar.findViewById(R.id.edit);
        String hint = String.valueOf(edit.getHint());
        edit.setText(text);
        bar.findViewById(R.id.sure).performClick();
        return hint;
    }

    /**
     * The latest dialog must be a RemindDialog, otherwise the cast fails.
     */
    private static void confirm() {
        ((RemindDialog) ShadowDialog.getLatestDialog()).sureButton.performClick();
    }

    /**
     * Searches depth first and returns the first ViewPager found, or null when the tree has none.
     */
    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = findPager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
