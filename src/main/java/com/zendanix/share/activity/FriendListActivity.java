/*
 * Lists the current user's friends in sorted order, with a letter bar for jumping to a section,
 * and shows in the header the number of users in relation type 2. Every onResume reloads through
 * two separate fetchFriends calls whose replies arrive independently. friendList is shared by
 * reference with the adapter, so the callbacks change it in place and then notify. Tapping a row
 * opens that friend's info page by login account; the title icon opens the search page.
 */
package com.zendanix.share.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendanix.common.http.request.HttpCallback;
import com.zendanix.common.util.ToastUtils;
import com.zendanix.share.R;
import com.zendanix.share.activity.view.LetterBarView;
import com.zendanix.share.activity.view.helper.FriendListHeadViewHelper;
import com.zendanix.share.adapter.FriendIndexAdapter;
import com.zendanix.share.api.ServerApi;
import com.zendanix.share.api.model.StateResponse;
import com.zendanix.share.api.model.UserInfo;
import com.zendanix.share.lib.BaseActivity;
import com.zendanix.share.navigation.ActivityNavigator;
import com.zendanix.share.sort.FriendSorter;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表页面
 *
 */
public class FriendListActivity extends BaseActivity implements AdapterView.OnItemClickListener, LetterBarView.LetterChangeListener {
	private ListView listView;
	private FriendIndexAdapter adapter;
	/**
	 * The same list object the adapter draws from; callbacks change its contents rather than the
	 * reference, so the adapter keeps seeing current data.
	 */
	private List<UserInfo> friendList;
	private LetterBarView letterBar;
	private TextView letterHint;
	private FriendListHeadViewHelper headerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_list);
		setTitleWithResId("朋友", R.drawable.ic_find);

		initViews();
	}

	private void initViews() {
		letterBar = getChildView(R.id.letter_bar);
		letterHint = getChildView(R.id.letter);
		letterBar.setOnLetterChangedListener(this);
		// The large letter hint shows only while the letter bar is touched; onLetterReleased hides
		// it again.
		letterHint.setVisibility(View.GONE);

		listView = getChildView(R.id.list_view);
		listView.setOnItemClickListener(this);

		titleBarHelper.rightView.setOnClickListener(this);

		headerView = new FriendListHeadViewHelper(this);
		// The header takes list position 0, which onItemClick and onLetterChanged both offset for.
		listView.addHeaderView(headerView.getView());

		friendList = new ArrayList<UserInfo>();
		adapter = new FriendIndexAdapter(this, friendList);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Loading here rather than in onCreate refreshes the list each time the page comes back
		// into view, for example after returning from the info or search page.
		loadFriends();
	}

	private void loadFriends() {
		//正式好友
		ServerApi.fetchFriends(this, 1, new HttpCallback() {
			@Override
			public void onSuccess(Object data) {
				onFriendsLoaded((StateResponse<UserInfo>) data);
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				ToastUtils.showShort(FriendListActivity.this, msg);
				// A failed load empties the list rather than leaving the previous friends on
				// screen.
				friendList.clear();
				adapter.notifyDataSetChanged();
			}

			public void onFriendsLoaded(StateResponse<UserInfo> result) {
				// Clearing first makes a reload replace the rows instead of appending; a null data
				// field leaves the list empty.
				friendList.clear();
				if (result.getData() != null) {
					friendList.addAll(result.getData());
					// Sorted before the notify so the rows appear in the order the letter bar
					// jumps through.
					FriendSorter.sortFriendList(friendList);
				}
				adapter.notifyDataSetChanged();
			}
		});

		//关系类型2，只在列表头部显示数量
		ServerApi.fetchFriends(this, 2, new HttpCallback() {
			@Override
			public void onSuccess(Object data) {
				onFriendCountLoaded((StateResponse<UserInfo>) data);
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				// Failure and a null data field both show a count of 0.
				headerView.setNumber(0);
			}

			public void onFriendCountLoaded(StateResponse<UserInfo> result) {
				if (result.getData() != null) {
					// Only the size is used; the user records of type 2 are not kept.
					headerView.setNumber(result.getData().size());
				} else {
					headerView.setNumber(0);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == titleBarHelper.rightView) {
			ActivityNavigator.startActivity(this, FriendSearchActivity.class);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Subtracts one for the header row; a tap on the header itself opens no friend.
		if (position < listView.getHeaderViewsCount()) {
			return;
		}
		// Example: with one header row, position 3 opens friendList index 2.
		UserInfo user = friendList.get(position - 1);
		if (user != null) {
			ActivityNavigator.openFriendInfo(this, user.getLoginAccount());
		}
	}

	@Override
	public void onLetterChanged(String letter) {
		letterHint.setText(letter);
		letterHint.setVisibility(View.VISIBLE);

		// Uses the first character of the letter; -1 means no friend falls in that section, and
		// the list stays put. The header row comes before the friends.
		int position = adapter.getPositionForSection(letter.charAt(0));
		if (position != -1) {
			listView.setSelection(position + listView.getHeaderViewsCount());
		}
	}

	@Override
	public void onLetterReleased() {
		letterHint.setVisibility(View.GONE);
	}
}
