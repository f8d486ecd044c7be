/*
 * Lists friend requests fetched from the server and lets the user act on each one through one
 * shared RemindDialog. friendList is the same list object the adapter shows, so the load callback
 * and each finished action change it in place and then call notifyDataSetChanged. Clicking a row
 * binds the dialog's listener to that row's user before showing it. The chosen position picks the
 * check type, and a successful checkFriend removes the user. The title bar's right button opens
 * the friend search screen.
 */
package com.zendanix.share.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zendanix.common.app.dialog.CustomDialog.OnDialogClickListener;
import com.zendanix.common.http.request.HttpCallback;
import com.zendanix.common.util.ToastUtils;
import com.zendanix.share.R;
import com.zendanix.share.adapter.FriendItemAdapter;
import com.zendanix.share.api.ServerApi;
import com.zendanix.share.api.model.ApiResult;
import com.zendanix.share.api.model.StateResponse;
import com.zendanix.share.api.model.UserInfo;
import com.zendanix.share.dialog.RemindDialog;
import com.zendanix.share.lib.BaseActivity;
import com.zendanix.share.navigation.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友验证信息列表
 */
public class FriendCheckListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private ListView listView;

	private FriendItemAdapter adapter;
	private List<UserInfo> friendList;

	private RemindDialog actionDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list_view);

		setTitle("新的朋友");

		initViews();

		loadFriendRequests();
	}

	private void initViews() {
		// One dialog is built here and reused for every row; only its click listener is replaced
		// on each click.
		actionDialog = new RemindDialog(this);
		String content = "好友操作";
		actionDialog.setContent(content);

		actionDialog.otherButton.setText("加入黑名单");
		actionDialog.otherButton.setVisibility(View.VISIBLE);

		actionDialog.cancelButton.setText("拒绝");

		listView = getChildView(R.id.list_view);

		friendList = new ArrayList<UserInfo>();
		adapter = new FriendItemAdapter(this, friendList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	/**
	 * 加载好友请求
	 */
	private void loadFriendRequests() {

		// On failure the error message is toasted and the list stays as it was.
		ServerApi.fetchFriends(this, 2, new HttpCallback() {

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object response) {

				StateResponse<UserInfo> stateList = (StateResponse<UserInfo>) response;
				onFriendListLoaded(stateList);
			}

			private void onFriendListLoaded(StateResponse<UserInfo> stateList) {

				// A null data list leaves the current rows untouched; otherwise the list is
				// cleared before addAll, so a repeated load does not duplicate rows.
				if (stateList.getData() != null) {

					friendList.clear();
					friendList.addAll(stateList.getData());
					adapter.notifyDataSetChanged();
				}

			}

			@Override
			public void onFailure(int errorCode, String errorMessage) {

				ToastUtils.showShort(FriendCheckListActivity.this, errorMessage);
			}
		});

	}

	@Override
	public void onClick(View view) {

		if (view == titleBarHelper.rightView) {
			ActivityNavigator.startActivity(this, FriendSearchActivity.class);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// userInfo is final, so the dialog listener created below captures the row clicked now and
		// not a later one.
		final UserInfo userInfo = friendList.get(position);
		if (userInfo != null) {

			actionDialog
					.setOnDialogClickListener(new OnDialogClickListener() {
						@Override
						public void onClick(Dialog dialog, int position) {

							handleRequestAction(userInfo, position);
						}
					});

			actionDialog.show();
		}
	}

	/**
	 * 处理好友请求：拒绝、同意或拉入黑名单
	 */
	private void handleRequestAction(final UserInfo userInfo, int position) {

		int type = 0;
		final String info;
		// Position 0 sends type 2, position 1 sends type 1 and position 2 sends type 3, each with
		// its own success toast; any other position returns without a request.
		if (position == 0) {
			type = 2;
			info = "已拒绝";
		} else if (position == 1) {
			type = 1;
			info = "同意成功";
		} else if (position == 2) {
			type = 3;
			info = "拉入黑名单成功";
		} else {
			return;
		}
		ServerApi.checkFriend(this, userInfo.getLoginAccount(), type, new HttpCallback() {
			
					@Override
					public void onSuccess(Object response) {
				
						ApiResult state = (ApiResult) response;
						onActionDone(state);
					}
			
					// The returned state is not read: any success shows the info toast and removes
					// the user from the list, matched by equals.
					private void onActionDone(ApiResult state) {
			
						ToastUtils.showShort(FriendCheckListActivity.this, info);
			
						friendList.remove(userInfo);
						adapter.notifyDataSetChanged();
					}
			
					@Override
					public void onFailure(int errorCode, String errorMessage) {
			
						ToastUtils.showShort(FriendCheckListActivity.this, errorMessage);
					}
				});
	}
}
