/*
 * Static entry points for the app's server calls. Each request method fills a parameter map, wraps
 * it in an ApiTask bound to one endpoint constant, and attaches a response parser, the caller's
 * callback and often a WaitDialog before executing it. commonParams supplies the session ticket,
 * app version and channel label. loginParams adds the account and session id; when nobody is
 * logged in it reports failure -1 through the callback and returns null, and callers test for that
 * null before sending. Most bodies go out as a param string from StringUtil.toParamString, while
 * updateUserInfo and publishSaid use setParams with a bitmap map. Because replies pass through
 * ApiTask, a ResponseStatus with a nonzero code reaches callers as onFailure.
 */
package com.zendanix.share.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.zendanix.common.http.request.HttpCallback;
import com.zendanix.common.util.AppUtils;
import com.zendanix.common.util.DeviceInfo;
import com.zendanix.common.util.ImageUtil;
import com.zendanix.common.util.Logger;
import com.zendanix.common.util.ManifestUtil;
import com.zendanix.common.util.StringUtil;
import com.zendanix.common.util.ToastUtils;
import com.zendanix.share.activity.LoginActivity;
import com.zendanix.share.dialog.WaitDialog;
import com.zendanix.share.api.model.ApiResult;
import com.zendanix.share.api.model.CommentInfo;
import com.zendanix.share.api.model.ContactInfo;
import com.zendanix.share.api.model.PageResult;
import com.zendanix.share.api.model.RunCircleInfo;
import com.zendanix.share.api.model.StateResponse;
import com.zendanix.share.api.model.ThumbUpInfo;
import com.zendanix.share.api.model.UserInfo;
import com.zendanix.share.api.model.VersionInfo;
import com.zendanix.share.api.response.CommentParser;
import com.zendanix.share.api.response.ContactParser;
import com.zendanix.share.api.response.ThumbUpParser;
import com.zendanix.share.api.response.RunCircleListParser;
import com.zendanix.share.api.response.RunCirclePageParser;
import com.zendanix.share.api.response.RunCircleParser;
import com.zendanix.share.api.response.RunPageParser;
import com.zendanix.share.api.response.RunParser;
import com.zendanix.share.api.response.RawStateParser;
import com.zendanix.share.api.response.UserListParser;
import com.zendanix.share.api.response.UserParser;
import com.zendanix.share.api.response.VersionParser;
import com.zendanix.share.navigation.ActivityNavigator;
import com.zendanix.share.storage.model.RunInfo;
import com.zendanix.share.user.UserSession;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Http请求封装
 */
@SuppressWarnings({ "unused", "rawtypes", "unchecked" })
public class ServerApi {

	// Each request method below builds one ApiTask, bound to exactly one of these endpoint
	// constants.
	public final static String INIT_URL = "http://api.sample.example/api/Index/init";
	// Account and password go over HTTPS.
	public final static String REGISTER_URL = " https://api.sample.example/api/user/register"; // 注册
	public final static String LOGIN_URL = "https://api.sample.example/api/user/login";// 用户登陆
	public final static String USER_INFO_URL = "http://api.sample.example/api/user/userInfo";//获取用户的基本信息
	public final static String CHANGE_INFO_URL = "http://api.sample.example/api/user/changeInfo";
	public final static String UPLOAD_RECORD_URL = "http://api.sample.example/api/app_center/uploadRecord";
	public final static String RUN_RECORD_URL = "http://api.sample.example/api/app_center/runRecord";
	public final static String RUN_DETAIL_URL = "http://api.sample.example/api/app_center/runDetail";
	public final static String SAID_URL = "http://api.sample.example/api/app_center/said";// 发表自己说
	public final static String FRIENDS_URL = "http://api.sample.example/api/friend/friends";
	public final static String ADD_FRIEND_URL = "http://api.sample.example/api/friend/addFriend";
	public final static String CHECK_FRIEND_URL = "http://api.sample.example/api/friend/checkFriend";
	// 搜索用户
	public final static String SEARCH_FRIEND_URL = "http://api.sample.example/api/friend/searchFriend";
	public final static String SAID_LIST_URL = "http://api.sample.example/api/app_center/saidList";
	public final static String THUMB_UP_URL = "http://api.sample.example/api/app_center/thumbUp";
	public final static String COMMENT_URL = "http://api.sample.example/api/app_center/comment";
	public final static String DEL_COMMENT_URL = "http://api.sample.example/api/app_center/delComment";
	public final static String TRACK_URL = "http://api.sample.example/api/app_center/track";
	public final static String FRIEND_INFO_URL = "http://api.sample.example/api/friend/friendInfo";
	public final static String DEL_FRIEND_URL = "http://api.sample.example/api/friend/delFriend";
	public final static String DEL_SAID_URL = "http://api.sample.example/api/app_center/delSaid";
	public final static String SAID_DETAIL_URL = "http://api.sample.example/api/app_center/saidDetail";
	public final static String VERSION_UPDATE_URL = "http://api.sample.example/api/app_center/version_update";

	// Copies the common parameters into a JSONObject. If a put throws JSONException, the trace is
	// printed and the object is returned holding only the entries added before the failure.
	private static JSONObject buildJsonParams(Context context){
		JSONObject jsonObject = new JSONObject();
		try {
			Map<String, Object> commonParams = commonParams(context);
			for (Map.Entry<String, Object> entry : commonParams.entrySet()) {
				jsonObject.put(entry.getKey(),entry.getValue());
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * 公共参数设置
	 */
	public static Map<String, Object> commonParams(Context context) {
		// A new map is built on every call, so callers can add their own keys without affecting
		// other requests. device_code carries the session ticket, and channel_label falls back to
		// the default passed in when the manifest meta-data is absent.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("device_code", UserSession.getInstance(context).getTicket());
		params.put("version", AppUtils.getVersionName(context));
		params.put("channel_label", ManifestUtil.getMetaData(context, "BUGLY_APP_CHANNEL", ""));
		return params;
	}

	// Returns the common parameters plus login_account and session_id, or null when nobody is
	// logged in. In the null case it has already shown a toast, called callback.onFailure(-1, ...)
	// and started LoginActivity, so callers only test for null and send nothing. Because of that
	// direct call, the callback must not be null when logged out.
	private static Map<String, Object> loginParams(Context context, HttpCallback callback) {

		Map<String, Object> params = null;
		UserSession userCenter = UserSession.getInstance(context);
		if (!userCenter.isLoggedIn()) {
			ToastUtils.showShort(context, "\u6570\u636e\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u5148\u767b\u5f55");
			callback.onFailure(-1, "\u672a\u767b\u5f55");
			ActivityNavigator.startActivity(context, LoginActivity.class);
		} else {
			params = commonParams(context);
			params.put("login_account", userCenter.getAccount());
			params.put("session_id", userCenter.getSessionId());
		}
		return params;
	}

	// Reads the user from the local session without any request. When logged out it shows a toast
	// and returns null, so callers must handle null.
	public static UserInfo getCachedUserInfo(Context context) {
		UserInfo userInfo = null;
		if (UserSession.getInstance(context).isLoggedIn()) {
			userInfo = UserSession.getInstance(context).getUserInfo();
		} else {
			ToastUtils.showShort(context, "\u8bf7\u5148\u767b\u5f55");
		}
		return userInfo;
	}

	/**
	 * 初始化设备信息
	 * 
	 * @param context
	 * @param deviceInfo
	 * @param callback
	 */
	public static void initDevice(Context context, DeviceInfo deviceInfo, HttpCallback callback) {
		// Built from scratch rather than from commonParams, so no device_code is sent and the
		// channel goes under the key channel instead of channel_label.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("mac", deviceInfo.getMac());
		params.put("imei", deviceInfo.getImei());
		params.put("imsi", deviceInfo.getImsi());
		params.put("model", deviceInfo.getModel());
		params.put("os_version", deviceInfo.getOsVersion());
		params.put("network_type", deviceInfo.getNetworkType());
		params.put("screen_width", deviceInfo.getScreenWidth());
		params.put("screen_height", deviceInfo.getScreenHeight());
		params.put("version", deviceInfo.getVersionName());
		params.put("channel", ManifestUtil.getMetaData(context, "BUGLY_APP_CHANNEL", ""));

		// No progress view is set, so this request runs without a WaitDialog.
		ApiTask<ApiResult<ContactInfo>> task = new ApiTask<ApiResult<ContactInfo>>(context, INIT_URL);
		task.setResponseParser(new ContactParser());
		task.setCallback(callback);
		task.setPostData(StringUtil.toParamString(params));
		task.execute();
	}

	/**
	 * 注册
	 * 
	 * @param context
	 * @param account
	 * @param pwd
	 * @param callback
	 */
	public static void register(Context context, String account, String pwd,
			HttpCallback callback) {

		// register and login start from commonParams instead of loginParams because they run
		// before a session exists. Here the same pwd fills both password and checkpassword.
		Map<String, Object> params = commonParams(context);
		params.put("login_account", account);
		params.put("password", pwd);
		params.put("checkpassword", pwd);

		ApiTask<ApiResult> task = new ApiTask<ApiResult>(context,
				REGISTER_URL);
		task.setCallback(callback);
		task.setResponseParser(new RawStateParser());
		task.setProgressView(new WaitDialog(context));
		task.setPostData(StringUtil.toParamString(params));
		task.execute();
	}

	/**
	 * 请求登陆数据
	 * 
	 * @param context
	 * @param account
	 * @param pwd
	 * @param callback
	 */
	public static void login(Context context, String account, String pwd,
			HttpCallback callback) {
		Map<String, Object> params = commonParams(context);
		params.put("login_account", account);
		params.put("password", pwd);

		ApiTask<ApiResult<UserInfo>> task = new ApiTask<ApiResult<UserInfo>>(context, LOGIN_URL);
		task.setCallback(callback);
		// Nothing in this method stores the returned user or session; the parsed
		// ApiResult<UserInfo> is only handed to the callback.
		task.setResponseParser(new UserParser());
		task.setProgressView(new WaitDialog(context));
		task.setPostData(StringUtil.toParamString(params));
		task.execute();
	}

	public static void fetchUserInfo(Context context,HttpCallback callback){
		// Unlike login, this needs an existing session, so a logged-out user gets the loginParams
		// failure path and no request is sent.
		Map<String, Object> params = loginParams(context, callback);
		if(params != null){
			ApiTask<ApiResult<UserInfo>> task = new ApiTask<ApiResult<UserInfo>>(context, USER_INFO_URL);
			task.setCallback(callback);
			task.setResponseParser(new UserParser());
			task.setPostData(StringUtil.toParamString(params));
			task.execute();
		}
	}
	
	/**
	 * 更新用户基本信息
	 * 
	 * @param context
	 * @param userInfo
	 * @param headPortrait
	 * @param callback
	 */
	public static void updateUserInfo(Context context, UserInfo userInfo, Bitmap headPortrait,
			HttpCallback callback) {
		Map<String, Object> params = loginParams(context,callback);
		if(params != null){
			// UserInfo fields are mapped to server keys by hand: stature becomes height, birth
			// becomes birthday, name becomes nick_name and motto becomes signature.
			params.put("height", userInfo.getStature());
			params.put("weight", userInfo.getWeight());
			params.put("birthday", userInfo.getBirth());
			params.put("nick_name", userInfo.getName());
			params.put("sex", userInfo.getSex());
			params.put("signature", userInfo.getMotto());
			// When headPortrait is null an empty map is passed. setParams takes this bitmap map
			// alongside the fields, unlike the plain param string used by most other methods.
			Map<String, Bitmap> fileMap = new HashMap<String, Bitmap>();
			if (headPortrait != null) {
				fileMap.put("file", headPortrait);
			}

			ApiTask<ApiResult<UserInfo>> task = new ApiTask<ApiResult<UserInfo>>(context, CHANGE_INFO_URL);
			task.setCallback(callback);
			// The reply is parsed with UserParser, the same parser used for login and
			// fetchUserInfo.
			task.setResponseParser(new UserParser());
			task.setProgressView(new WaitDialog(context));
			task.setParams(params, fileMap);
			task.execute();
		}
	}

	public static void uploadRunRecord(Context context, RunInfo runInfo, HttpCallback callback){
		// Checks the login itself first, so a logged-out caller gets onFailure(-1, ...) with no
		// toast and no LoginActivity. loginParams below then runs only for a logged-in user and
		// returns a map.
		if(!UserSession.getInstance(context).isLoggedIn()){
			callback.onFailure(-1, "\u672a\u767b\u5f55");
		}else{
			Map<String, Object> params = loginParams(context,callback);
			if(params != null){
				params.put("steps", runInfo.getSteps());
				params.put("start_time", runInfo.getStartTime());
				params.put("duration", runInfo.getDuration());
				params.put("distance", runInfo.getDistance());
				params.put("calories", runInfo.getCalories());
				// The run's path is sent under coords, alongside the separate start and end
				// points.
				params.put("coords", runInfo.getPath());
				params.put("start_point", runInfo.getStartPoint());
				params.put("end_point", runInfo.getEndPoint());

				ApiTask<ApiResult> task = new ApiTask<ApiResult>(context, UPLOAD_RECORD_URL);
				task.setCallback(callback);
				task.setResponseParser(new RawStateParser());
				task.setProgressView(new WaitDialog(context));
				task.setPostData(StringUtil.toParamString(params));
				task.execute();
			}
		}
	}

	/**
	 * 获取跑步记录
	 * 
	 * @param context
	 * @param page
	 * @param callback
	 */
	public static void fetchRunRecords(Context context, int page, int size,
			HttpCallback callback) {
		Map<String, Object> params = loginParams(context,callback);
		if(params != null){
			// page and size are forwarded as given, with no range check here.
			params.put("page", page);
			params.put("size", size);

			ApiTask<ApiResult<PageResult<RunInfo>>> task = new ApiTask<ApiResult<PageResult<RunInfo>>>(context,
					RUN_RECORD_URL);
			task.setCallback(callback);
			task.setResponseParser(new RunPageParser());
			// Only page 1 shows a WaitDialog, so loading page 2 or later runs with no progress
			// view.
			if (page == 1) {
				task.setProgressView(new WaitDialog(context));
			}
			task.setPostData(StringUtil.toParamString(params));
			task.execute();
		}
	}

	/**
	 * 获取一条跑步记录详情
	 * 
	 * @param context
	 * @param runId
	 * @param callback
	 */
	public static void fetchRunDetail(Context context, int runId,final HttpCallback<ApiResult<RunInfo>> callback) {
		Map<String, Object> params = loginParams(context,callback);
		if(params != null){

			params.put("run_id", runId);
			
			ApiTask<ApiResult<RunInfo>> task = new ApiTask<ApiResult<RunInfo>>(context,RUN_DETAIL_URL);
			task.setCallback(callback);
			task.setResponseParser(new RunParser());
			task.setProgressView(new WaitDialog(context));
			task.setPostData(StringUtil.toParamString(params));
			task.execute();
		}
	}

	/**
	 * 发表自己说
	 * 
	 * @param context
	 * @param runCircleInfo
	 * @param callback
	 */
	public static void publishSaid(Context context, RunCircleInfo runCircleInfo, HttpCallback callback) {
		Map<String, Object> params = loginParams(context,callback);
		if (params != null) {
			// getInfo is sent as message. Latitude, longitude and the POI title and snippet are
			// passed as stored, without checks.
			params.put("message", runCircleInfo.getInfo());
			params.put("property", runCircleInfo.getProperty());
			params.put("latitude", runCircleInfo.getLatitude());
			params.put("longitude", runCircleInfo.getLongitude());
			params.put("poi_title", runCircleInfo.getPoiTitle());
			params.put("poi_snippet", runCircleInfo.getPoiSnippet());

			// 同名键需保留多个文件，故使用IdentityHashMap并每次新建键字符串
			Map<String, Bitmap> fileMap = new IdentityHashMap<String, Bitmap>();
			for (String file : runCircleInfo.getImageList()) {
				// Each image path is decoded to a bitmap before the task is built. With an empty
				// image list the file map stays empty.
				Bitmap bitmap = ImageUtil.decodeBitmap(file, 500, 500);
				fileMap.put(new String("files[]"), bitmap);
			}
			Logger.verbose("bitmapMap.size() " + fileMap.size());

			ApiTask<ApiResult<RunCircleInfo>> task = new ApiTask<ApiResult<RunCircleInfo>>(context, SAID_URL);
			task.setCallback(callback);
			task.setResponseParser(new RunCircleParser());
			task.setProgressView(new WaitDialog(context));
			task.setParams(params, fileMap);
			task.execute();
		}
	}

	/**
	 * 获取好友列表数据
	 * 
	 * @param context
	 * @param type
	 * @param callback
	 */
	public static void fetchFriends(Context context, int type,
			HttpCallback<StateResponse<UserInfo>> callback) {
		Map<String, Object> params = loginParams(context,callback);
		if(params != null){
			// type is forwarded unchanged, and UserListParser turns the reply into a StateResponse
			// of users.
			params.put("type", type);

			ApiTask<StateResponse<UserInfo>> task = new ApiTask<StateResponse<UserInfo>>(context,
					FRIENDS_URL);
			task.setCallback(callback);
			task.setResponseParser(new UserListParser());
			task.setProgressView(new WaitDialog(context));
			task.setPostData(StringUtil.toParamString(params));
			task.execute();
		}
	}

	/**
	 * 添加好友
	 * 
	 * @param context
	 * @param friend
	 * @param callback
	 */
	public static void addFriend(Context context, String friend,
			HttpCallback<ApiResult> callback) {
		Map<String, Object> params = loginParams(context,callback);
		if(params != null){
			// friend is sent as given. The reply carries only a status, which RawStateParser
			// reads.
			params.put("friend", friend);

			ApiTask<ApiResult> task = new ApiTask<ApiResult>(context, ADD_FRIEND_URL);
			task.setCallback(callback);
			task.setResponseParser(new RawStateParser());
			task.setProgressView(new WaitDialog(context));
			task.setPostData(StringUtil.toParamString(params));
			task.execute();
		}
	}
	
	/**
	 * 审核添加好友申请
	 * @param context
	 * @param friend
	 * @param state
	 * @param callback
	 */
	public static void checkFriend(Context context,String friend,int state,HttpCallback<ApiResult> callback){
		Map<String, Object> params = loginParams(context,callback);
		if(params != null){
			params.put("friend", friend);
			// state is forwarded as an int without any check on its value.
			params.put("state", state);

			ApiTask<ApiResult> task = new ApiTask<ApiResult>(context, CHECK_FRIEND_URL);
			task.setCallback(callback);
			task.setResponseParser(new RawStateParser());
			task.setProgressView(new WaitDialog(context));
			task.setPostData(StringUtil.toParamString(params));
			task.execute();
		}
	}
	
	public static void searchFriend(Context context,String keyword,int type,HttpCallback<StateResponse<UserInfo>> callback){
		Map<String, Object> params = loginParams(context,callback);
		if(params != null){
			try {
				// The keyword is URL-encoded as UTF-8 before it goes into the map. Every Java
				// platform supports UTF-8, so the catch is not expected to run; if it did, the
				// keyword key would be left out. A null keyword throws from URLEncoder.encode.
				params.put("keyword", URLEncoder.encode(keyword, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.put("type", type);
			
			ApiTask<StateResponse<UserInfo>> task = new ApiTask<StateResponse<UserInfo>>(context, SEARCH_FRIEND_URL);
			task.setCallback(callback);
			task.setResponseParser(new UserListParser());
			task.setProgressView(new WaitDialog(context));
			task.setPostData(StringUtil.toParamString(params));
			task.execute();
		}
	}

	public static void fetchSaidList(Context context, int page, int size, HttpCallback<ApiResult<PageResult<RunCircleInfo>>> callback) {
		// Does not go through loginParams, so the list request goes out for logged-out users too.
		// The session keys are added only when a session exists.
		Map<String, Object> params = commonParams(context);
		UserSession userCenter = UserSession.getInstance(context);
		if (userCenter.isLoggedIn()) {
			params.put("login_account", userCenter.getAccount());
			params.put("session_id", userCenter.getSessionId());
		}
		params.put("page", page);
		params.put("size", size);

		ApiTask<ApiResult<PageResult<RunCircleInfo>>> task = new ApiTask<ApiResult<PageResult<RunCircleInfo>>>(context, SAID_LIST_URL);
		task.setCallback(callback);
		task.setResponseParser(new RunCirclePageParser());
		// As in fetchRunRecords, only page 1 shows the WaitDialog.
		if (page == 1) {
			task.setProgressView(new WaitDialog(context));
		}
		task.setPostData(StringUtil.toParamString(params));
		task.execute();
	}
	
	public static void fetchSaidDetail(Context context,int saidId,HttpCallback<ApiResult<RunCircleInfo>> callback){
		// Uses the same optional-session pattern as fetchSaidList, so the detail request is sent
		// whether or not anyone is logged in.
		Map<String, Object> params = commonParams(context);
		UserSession userCenter = UserSession.getInstance(context);
		if (userCenter.isLoggedIn()) {
			params.put("login_account", userCenter.getAccount());
			params.put("session_id", userCenter.getSessionId());
		}
		params.put("said_id", saidId);
		
		ApiTask<ApiResult<RunCircleInfo>> task = new ApiTask<ApiResult<RunCircleInfo>>(context,SAID_DETAIL_URL);
		task.setCallback(callback);
		task.setResponseParser(new RunCircleParser());
		task.setProgressView(new WaitDialog(context));
		task.setPostData(StringUtil.toParamString(params));
		task.execute();
	}

	public static void thumbUpSaid(Context context, int saidId,HttpCallback<ApiResult<ThumbUpInfo>> callback) {
		Map<String, Object> params = loginParams(context,callback);
		if(params != null){
			params.put("said_id", saidId);

			ApiTask<ApiResult<ThumbUpInfo>> task = new ApiTask<ApiResult<ThumbUpInfo>>(context, THUMB_UP_URL);
			task.setCallback(callback);
			task.setResponseParser(new ThumbUpParser());
			task.setProgressView(new WaitDialog(context));
			task.setPostData(StringUtil.toParamString(params));
			task.execute();
		}
	}

	public static void deleteSaid(Context context, int saidId,HttpCallback<ApiResult> callback) {
		// Delete calls add only the target id to the session parameters and read a bare status
		// through RawStateParser.
		Map<String, Object> params = loginParams(context,callback);
		if(params != null){
			params.put("said_id", saidId);

			ApiTask<ApiResult> task = new ApiTask<ApiResult>(context, DEL_SAID_URL);
			task.setCallback(callback);
			task.setResponseParser(new RawStateParser());
			task.setPostData(StringUtil.toParamString(params));
			task.setProgressView(new WaitDialog(context));
			task.execute();
		}
	}

	public static void commentSaid(Context context, int saidId, String comment,String pAccount, HttpCallback<ApiResult<CommentInfo>> callback) {
		// pAccount is sent as p_account next to the comment text. CommentParser turns the reply
		// into ApiResult<CommentInfo>.
		Map<String, Object> params = loginParams(context,callback);
		if(params != null){
			params.put("said_id", saidId);
			params.put("comment", comment);
			params.put("p_account", pAccount);

			ApiTask<ApiResult<CommentInfo>> task = new ApiTask<ApiResult<CommentInfo>>(context, COMMENT_URL);
			task.setCallback(callback);
			task.setResponseParser(new CommentParser());
			task.setPostData(StringUtil.toParamString(params));
			task.setProgressView(new WaitDialog(context));
			task.execute();
		}
	}

	public static void deleteComment(Context context, int commentId,HttpCallback<ApiResult> callback) {
		Map<String, Object> params = loginParams(context,callback);
		if(params != null){
			params.put("comment_id", commentId);
			
			ApiTask<ApiResult> task = new ApiTask<ApiResult>(context, DEL_COMMENT_URL);
			task.setCallback(callback);
			task.setResponseParser(new RawStateParser());
			task.setPostData(StringUtil.toParamString(params));
			task.setProgressView(new WaitDialog(context));
			task.execute();
		}
	}
	
	/**
	 * 解析联系人轨迹接口
	 * 
	 * @param friendAccount
	 * @param type
	 * @param callback
	 */
	public static void fetchTrack(Context context,String friendAccount,int type,HttpCallback<StateResponse<RunCircleInfo>> callback){
		// loginParams runs before the type check. A logged-out user has therefore already received
		// onFailure(-1, ...) and been sent to LoginActivity.
		Map<String, Object> params = loginParams(context, callback);
		// The condition is true only when type is 2. In that case a non-empty friendAccount is
		// added, and for a logged-out user params are rebuilt from commonParams, so the request
		// still goes out after that failure call.
		if(type !=1 & type == 2) {
			if(!StringUtil.isEmpty(friendAccount)){
				if (params == null) {
					params = commonParams(context);
				}
				params.put("friend", friendAccount);
			}
		} 
		// For any other type, or an empty friendAccount, a null from loginParams means no request
		// is sent.
		if(params != null){
			params.put("type", type);
			
			ApiTask<StateResponse<RunCircleInfo>> task = new ApiTask<StateResponse<RunCircleInfo>>(context, TRACK_URL);
			task.setCallback(callback);
			task.setResponseParser(new RunCircleListParser());
			task.setPostData(StringUtil.toParamString(params));
			task.setProgressView(new WaitDialog(context));
			task.execute();
		}
	}
	
	/**
	 * 获取好友信息
	 * 
	 * @param friendAccount
	 * @param callback
	 */
	public static void fetchFriendInfo(Context context,String friendAccount,HttpCallback<ApiResult<UserInfo>> callback){
		Map<String, Object> params = loginParams(context,callback);
		if(params != null){
			params.put("friend", friendAccount);
			
			ApiTask<ApiResult<UserInfo>> task = new ApiTask<ApiResult<UserInfo>>(context, FRIEND_INFO_URL);
			task.setCallback(callback);
			task.setResponseParser(new UserParser());
			task.setPostData(StringUtil.toParamString(params));
			task.setProgressView(new WaitDialog(context));
			task.execute();
		}
	}

	public static void deleteFriend(Context context, String friend,HttpCallback<ApiResult<UserInfo>> callback) {
		Map<String, Object> params = loginParams(context,callback);
		if(params != null){
			// The reply is parsed with UserParser into ApiResult<UserInfo>, the same as in
			// fetchFriendInfo.
			params.put("friend", friend);

			ApiTask<ApiResult<UserInfo>> task = new ApiTask<ApiResult<UserInfo>>(context, DEL_FRIEND_URL);
			task.setCallback(callback);
			task.setResponseParser(new UserParser());
			task.setPostData(StringUtil.toParamString(params));
			task.setProgressView(new WaitDialog(context));
			task.execute();
		}
	}
	
	
	
	/**
	 * 获取最新版本号接口
	 * @param isMustShow true 显示等待框
	 * @param callback
	 */
	public static void checkVersionUpdate(Context context,boolean isMustShow,HttpCallback<ApiResult<VersionInfo>> callback){
		// Only the common parameters are used, so the version check works without a login.
		Map<String, Object> params = commonParams(context);
		if(params != null){
			ApiTask<ApiResult<VersionInfo>> task = new ApiTask<ApiResult<VersionInfo>>(context, VERSION_UPDATE_URL);
			task.setCallback(callback);
			task.setResponseParser(new VersionParser());
			task.setPostData(StringUtil.toParamString(params));
			// isMustShow decides whether the WaitDialog appears. When it is false, the request
			// runs with no progress view.
			if(isMustShow){
				task.setProgressView(new WaitDialog(context));
			}
			task.execute();
		}
	}
}
