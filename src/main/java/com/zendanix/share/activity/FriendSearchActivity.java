/*
 * Searches users by a typed keyword and offers to send a friend request to any result that is
 * tapped. The page starts with the info text showing and the list hidden. searchFriends calls the
 * server with relation type 2, and onSearchResult switches which of those two views is visible
 * while filling resultList in place, since the adapter shares it. A tap on a result opens the
 * FriendRequestDialog with that user's name and login account.
 */
package com.zendanix.share.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendanix.common.http.request.HttpCallback;
import com.zendanix.common.util.StringUtil;
import com.zendanix.common.util.ToastUtils;
import com.zendanix.share.R;
import com.zendanix.share.adapter.FriendItemAdapter;
import com.zendanix.share.api.ServerApi;
import com.zendanix.share.api.model.StateResponse;
import com.zendanix.share.api.model.UserInfo;
import com.zendanix.share.dialog.FriendRequestDialog;
import com.zendanix.share.lib.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索好友
 *
 */
public class FriendSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ListView listView;
	private FriendRequestDialog messageSender;
	private TextView keywordInput;
	private ImageView backButton;
	private ImageView searchButton;
	private TextView infoText;

	private FriendItemAdapter searchAdapter;
	private List<UserInfo> resultList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_search);

		initViews();
		refreshAdapter();
	}

	private void initViews() {
		messageSender = new FriendRequestDialog(this);
		keywordInput = getChildView(R.id.keyword);
		backButton = getChildView(R.id.left);
		searchButton = getChildView(R.id.right);
		infoText = getChildView(R.id.info);
		listView = getChildView(R.id.list_view);

		resultList = new ArrayList<UserInfo>();
		searchAdapter = new FriendItemAdapter(this, resultList);
		listView.setAdapter(searchAdapter);

		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);

		infoText.setVisibility(View.VISIBLE);
		// Until a search returns results, only the info text is visible.
		listView.setVisibility(View.GONE);
	}

	private void refreshAdapter() {
		searchAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first; then back closes the page and the search icon
		// starts a search.
		super.onClick(v);
		if (v == backButton) {
			finish();
		} else if (v == searchButton) {
			searchFriends();
		}
	}

	private void searchFriends() {
		String key = keywordInput.getText().toString();
		// An empty keyword shows "请输入关键词" and sends no request.
		if (StringUtil.isEmpty(key)) {
			ToastUtils.showShort(this, "请输入关键词");
			return;
		}

		ServerApi.searchFriend(this, key, 2, new HttpCallback() {
			@Override
			public void onSuccess(Object data) {
				onSearchResult((StateResponse<UserInfo>) data);
			}

			@Override
			public void	onFailure(int errorCode, String msg) {
				ToastUtils.showShort(FriendSearchActivity.this, msg);
			}

			public void	onSearchResult(StateResponse<UserInfo> result) {
				// Cleared before either branch, so a reply with no users also drops the previous
				// results while the list is hidden.
				resultList.clear();
				if (result.getData() == null || result.getData().size() == 0) {
					infoText.setText("未搜索到好友");
					infoText.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				} else {
					resultList.addAll(result.getData());
					searchAdapter.notifyDataSetChanged();
					infoText.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list has no header, so the position indexes resultList directly.
		UserInfo user = resultList.get(position);
		if (user != null) {
			messageSender.confirmAddFriend(user.getName(), user.getLoginAccount());
		}
	}
}
