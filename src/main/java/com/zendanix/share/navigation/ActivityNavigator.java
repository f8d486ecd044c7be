/*
 * Starts the app's screens through Android Intents, and holds the extra keys and request codes
 * that the started activities and the callers' result handlers must share. Each method builds an
 * Intent, puts its arguments under these keys, and then either starts it or starts it for a result
 * so that the calling Activity gets an answer under a REQUEST_ code. The login-gated entry points
 * check UserSession first and open LoginActivity instead when no user is logged in. Image lists
 * are joined into one comma-separated string before they are passed on.
 */
package com.zendanix.share.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.amap.api.maps.model.LatLng;
import com.zendanix.common.util.Logger;
import com.zendanix.common.util.ToastUtils;
import com.zendanix.share.activity.FriendInfoActivity;
import com.zendanix.share.activity.GetLocationActivity;
import com.zendanix.share.activity.ImageListActivity;
import com.zendanix.share.activity.LoginActivity;
import com.zendanix.share.activity.MapMarkActivity;
import com.zendanix.share.activity.RunCircleDetailsActivity;
import com.zendanix.share.activity.RunCircleSendActivity;
import com.zendanix.share.activity.RunDetailsActivity;
import com.zendanix.share.activity.RunPathListActivity;
import com.zendanix.share.activity.ShareSeeActivity;
import com.zendanix.share.activity.WebActionActivity;
import com.zendanix.share.location.PoiInfo;
import com.zendanix.share.storage.model.RunInfo;
import com.zendanix.share.user.UserSession;

import java.util.List;

public class ActivityNavigator {
	/**
	 * Extra keys: each receiving activity must read its value under the same key, so renaming one
	 * silently drops that screen's input.
	 */
	public final static String TYPE_KEY = "type_key";
	public final static String POSITION_KEY = "position_key";
	public final static String IMG_URL_KEY = "img_url_key";
	public final static String INFO_KEY = "info_key";
	public final static String LIST_KEY = "list_key";
	public final static String DELETE_KEY = "delete_key";
	public final static String UPDATE_KEY = "update_key";

	public final static String LOGIN_ACCOUNT_KEY = "login_account";

	/**
	 * Request codes for startActivityForResult; the caller's onActivityResult tells the returned
	 * screens apart by these values, so each must stay distinct.
	 */
	public final static int REQUEST_RUN_CIRCLE_SEND = 9105121;
	public final static int REQUEST_RUN_CIRCLE_DETAILS = 9105122;

	public final static int REQUEST_GET_LOCATION = 91051211;
	public final static int REQUEST_SHARE_SEE = 91051212;

	public static final String ID = "id";

	public static final String PROTOCOL = "http://api.vendor.example/protocol.html";

	/**
	 * 实现打开网页
	 */
	public static void openWebPage(Context context, String title, String url,
			String postdata) {
		// WebActionActivity gets its arguments under the literal keys TITLE, URL and POSTDATA;
		// postdata may be null, as openLoadingWebPage passes it.
		Logger.verbose("网页地址：" + url);
		Intent i = new Intent();
		i.putExtra("TITLE", title);
		i.putExtra("URL", url);
		i.putExtra("POSTDATA", postdata);
		i.setClass(context, WebActionActivity.class);
		context.startActivity(i);
	}

	public static void openLoadingWebPage(Context context, String url) {
		// Opens the page with a fixed loading title and no post data.
		openWebPage(context, "加载中...", url, null);
	}

	/**
	 * 显示Activity
	 */
	public static void startActivity(final Context context,
			final Class<?> clazz) {
		Intent intent = new Intent(context, clazz);
		context.startActivity(intent);
	}

	/**
	 * 如果已登录显示Activity，否则打开登录页面
	 */
	public static void startActivityIfLoggedIn(final Context context,
			final Class<?> clazz) {
		Intent intent;
		// The session is checked on each call; when logged out, only LoginActivity is started and
		// the requested class is not kept for later.
		if (UserSession.getInstance(context).isLoggedIn()) {
			intent = new Intent(context, clazz);
			context.startActivity(intent);
		} else {
			intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
		}
	}

	/**
	 * 打开发布跑步圈页面，附带定位信息
	 */
	public static void openRunCircleSendWithLocation(Activity activity,
			LatLng latLng) {
		// Without a location fix, only a short toast is shown and no screen is started.
		if (latLng == null) {
			ToastUtils.showShort(activity, "未定位成功");
		} else {
			// Only latitude and longitude are carried into the PoiInfo sent under INFO_KEY.
			PoiInfo item = new PoiInfo(latLng.latitude, latLng.longitude);

			Intent intent = new Intent(activity, RunCircleSendActivity.class);
			intent.putExtra(INFO_KEY, item);
			activity.startActivityForResult(intent, REQUEST_RUN_CIRCLE_SEND);
		}
	}

	/**
	 * 打开发布跑步圈页面，附带位置索引
	 */
	public static void openRunCircleSendWithPosition(Activity activity,
			int position) {
		Intent intent = new Intent(activity, RunCircleSendActivity.class);
		intent.putExtra(POSITION_KEY, position);
		activity.startActivityForResult(intent, REQUEST_RUN_CIRCLE_SEND);
	}

	public static void openRunCircleSend(Activity activity) {
		// Uses position 0 as the default.
		openRunCircleSendWithPosition(activity, 0);
	}

	/**
	 * 显示详情
	 */
	public static void showRunDetails(Context context, RunInfo info) {
		Logger.verbose("showRunDetailsActivity" + info);
		Intent intent = new Intent(context, RunDetailsActivity.class);
		intent.putExtra(INFO_KEY, info);
		context.startActivity(intent);
	}

	/**
	 * 显示选择地址
	 */
	public static void openLocationPicker(Activity activity, PoiInfo info) {
		Intent intent = new Intent(activity, GetLocationActivity.class);
		// The current choice is passed under CHECKED_POI_KEY only when it is non-null and its
		// latitude is not -300; otherwise the picker opens with nothing preselected.
		if (info != null && info.getLatitude() != -300) {
			intent.putExtra(GetLocationActivity.CHECKED_POI_KEY, info);
		}
		activity.startActivityForResult(intent, REQUEST_GET_LOCATION);
	}

	public static void openShareSeeForResult(Activity activity, int position) {
		Intent intent = new Intent(activity, ShareSeeActivity.class);
		// Uses the literal key "see_position", which ShareSeeActivity must read under the same
		// name.
		intent.putExtra("see_position", position);
		activity.startActivityForResult(intent, REQUEST_SHARE_SEE);
	}

	/**
	 * 显示图片列表
	 */
	public static void showImageList(Context context, List<String> images,
			int position) {

		Intent i = new Intent(context, ImageListActivity.class);
		String imgUrl = "";
		// Appends each URL followed by a comma, so ["a","b"] becomes "a,b," with a trailing comma
		// and an empty list gives ""; a null list throws NullPointerException here.
		for (String img : images) {
			imgUrl += img + ",";
		}
		openImageList(context, imgUrl, position);
	}

	/**
	 * 显示图片列表
	 */
	public static void openImageList(Context context, String images,
			int position) {

		Intent i = new Intent(context, ImageListActivity.class);
		// Passes the images as one comma-separated string together with the index to show first.
		i.putExtra(ActivityNavigator.IMG_URL_KEY, images);
		i.putExtra(ActivityNavigator.POSITION_KEY, position);
		context.startActivity(i);
	}

	public static void openFriendInfo(Context context, String loginAccount) {
		Intent intent = new Intent(context, FriendInfoActivity.class);
		intent.putExtra(LOGIN_ACCOUNT_KEY, loginAccount);
		context.startActivity(intent);
	}

	public static void openRunCircleDetails(Activity activity, int id) {
		Intent intent = new Intent(activity, RunCircleDetailsActivity.class);
		// The id goes under ID, and the result comes back under REQUEST_RUN_CIRCLE_DETAILS.
		intent.putExtra(ID, id);
		activity.startActivityForResult(intent, REQUEST_RUN_CIRCLE_DETAILS);
	}

	public static void openMapMark(Context context, int type, String account) {
		Intent intent = new Intent(context, MapMarkActivity.class);
		intent.putExtra(TYPE_KEY, type);
		// A null account leaves the key absent instead of storing a null extra.
		if (account != null) {
			intent.putExtra(LOGIN_ACCOUNT_KEY, account);
		}
		context.startActivity(intent);
	}

	public static void openRunPathList(Context context) {
		// Uses the same login gate as startActivityIfLoggedIn, but opens LoginActivity through
		// startActivity.
		if (!UserSession.getInstance(context).isLoggedIn()) {
			ActivityNavigator.startActivity(context, LoginActivity.class);
		} else {
			Intent intent = new Intent(context, RunPathListActivity.class);
			context.startActivity(intent);
		}
	}
}
