/*
 * Shows one user's profile, found by the "login_account" intent extra, and lets the title bar's
 * right text add or delete that user as a friend. onCreate builds the list with a header helper
 * and an empty adapter, then loadUserInfo fetches the user. showUserInfo stores the user in
 * currentUser and sets the header and title button from isFriend(). onClick reads currentUser, so
 * it relies on showUserInfo having run: state 0 opens the add-friend dialog, and state 1 calls the
 * delete API and redraws from the reply.
 */
package com.zendanix.share.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zendanix.common.http.request.HttpCallback;
import com.zendanix.common.util.StringUtil;
import com.zendanix.common.util.ToastUtils;
import com.zendanix.share.R;
import com.zendanix.share.activity.view.helper.FriendInfoViewHelper;
import com.zendanix.share.adapter.FriendIndexAdapter;
import com.zendanix.share.api.ServerApi;
import com.zendanix.share.api.model.ApiResult;
import com.zendanix.share.api.model.UserInfo;
import com.zendanix.share.dialog.FriendRequestDialog;
import com.zendanix.share.lib.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友详细信息页面
 *
 */
public class FriendInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ListView listView;
	private FriendIndexAdapter adapter;
	private List<UserInfo> userList;
	private FriendInfoViewHelper headerView;
	/**
	 * Set only by showUserInfo; onClick reads its friend state to choose between add and delete.
	 */
	private UserInfo currentUser;
	private FriendRequestDialog messageSender;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_info);
		// The right text starts as "删除", but initViews hides it until the friend state is known.
		setTitleAndText("朋友", "删除");

		initViews();

		loadUserInfo();
	}

	private void initViews() {
		listView = getChildView(R.id.list_view);
		listView.setOnItemClickListener(this);

		titleBarHelper.rightTextView.setOnClickListener(this);
		// Kept hidden until showUserInfo has filled currentUser and chosen the button's text.
		titleBarHelper.rightTextView.setVisibility(View.GONE);

		headerView = new FriendInfoViewHelper(this);
		// Added before setAdapter, the order older ListView versions require for header views.
		listView.addHeaderView(headerView.getView());

		messageSender = new FriendRequestDialog(this);

		userList = new ArrayList<UserInfo>();
		adapter = new FriendIndexAdapter(this, userList);
		listView.setAdapter(adapter);
	}

	private void loadUserInfo() {
		String loginAccount = getIntent().getStringExtra("login_account");
		// Without an account there is nothing to fetch, so the page shows "数据异常" and closes; the
		// return stops the request from being sent.
		if (StringUtil.isEmpty(loginAccount)) {
			ToastUtils.showShort(this, "数据异常");
			finish();
			return;
		}

		ServerApi.fetchFriendInfo(this, loginAccount, new HttpCallback() {
			@Override
			public void onSuccess(Object data) {
				onUserInfoLoaded((ApiResult<UserInfo>) data);
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				ToastUtils.showShort(FriendInfoActivity.this, msg);
			}

			public void onUserInfoLoaded(ApiResult<UserInfo> result) {
				showUserInfo(result.getData());
			}
		});
	}

	public void showUserInfo(UserInfo user) {
		currentUser = user;
		headerView.setUserInfo(user);

		// 0 shows "添加" and hides the track section in the header, 1 shows "删除" with the track
		// section, and 2 hides the button but keeps the track section; any other value leaves the
		// button as it was.
		switch (user.isFriend()) {
			case 0:
				titleBarHelper.rightTextView.setText("添加");
				titleBarHelper.rightTextView.setVisibility(View.VISIBLE);
				headerView.setTrackVisible(false);
				break;

			case 1:
				titleBarHelper.rightTextView.setText("删除");
				titleBarHelper.rightTextView.setVisibility(View.VISIBLE);
				headerView.setTrackVisible(true);
				break;

			case 2:
				titleBarHelper.rightTextView.setVisibility(View.GONE);
				headerView.setTrackVisible(true);
				break;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == titleBarHelper.rightTextView) {
			// State 2 has no case here because showUserInfo hides the button in that state.
			switch (currentUser.isFriend()) {
				case 0:
					// Only the dialog is opened; currentUser stays at state 0, so the button keeps
					// showing "添加".
					messageSender.confirmAddFriend(currentUser.getName(), currentUser.getLoginAccount());
					break;

				case 1:
					ServerApi.deleteFriend(this, currentUser.getLoginAccount(), new HttpCallback() {
						@Override
						public void onSuccess(Object data) {
							onUserDeleted((ApiResult<UserInfo>) data);
						}

						@Override
						public void onFailure(int errorCode, String msg) {
							ToastUtils.showShort(FriendInfoActivity.this, msg);
						}

						// The reply holds the user as now seen (state 0), so another tap sends a request.
						public void onUserDeleted(ApiResult<UserInfo> result) {
							showUserInfo(result.getData());
							ToastUtils.showShort(FriendInfoActivity.this, "删除成功");
						}
					});
					break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = position -1 ;
	}
}
