/*
 * Shows the run-circle feed as a paged list that can be pulled to refresh, and keeps it in step
 * with the screens it opens. The requestPage callback fills runCircles, the same list the adapter
 * draws from; page 1 replaces its contents and later pages are appended. Holder callbacks (reply,
 * delete, data change) and the comment-input callback edit that list in place and then notify the
 * adapter. onActivityResult merges changes back from the send screen (new post at the top) and
 * from the details screen (removed post, or updated comments and likes).
 */
package com.zendanix.share.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;

import com.zendanix.common.app.view.PageListView;
import com.zendanix.common.http.request.HttpCallback;
import com.zendanix.share.R;
import com.zendanix.share.activity.view.helper.CommentInputHelper;
import com.zendanix.share.activity.view.helper.RunCircleHolder;
import com.zendanix.share.adapter.CircleListAdapter;
import com.zendanix.share.api.ServerApi;
import com.zendanix.share.api.model.ApiResult;
import com.zendanix.share.api.model.CommentInfo;
import com.zendanix.share.api.model.PageResult;
import com.zendanix.share.api.model.RunCircleInfo;
import com.zendanix.share.lib.BaseActivity;
import com.zendanix.share.navigation.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 跑圈首页列表
 */
public class RunCircleListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
    PageListView.PageLoader, RunCircleHolder.OnRunCircleListener, CommentInputHelper.OnCommentListener {

    private SwipeRefreshLayout refreshLayout;

    private PageListView pageListView;
    /**
     * The adapter holds this same list object, so each change made here is followed by
     * notifyDataSetChanged or it will not appear on screen.
     */
    private List<RunCircleInfo> runCircles;
    private CircleListAdapter adapter;

    private CommentInputHelper commentHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_circle);
        setTitleWithResId("跑圈", R.drawable.ic_camera);

        initViews();
        loadFirstPage();
    }

    private void initViews() {
        refreshLayout = getChildView(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.base_color);
        refreshLayout.setOnRefreshListener(this);

        pageListView = getChildView(R.id.list_view);
        pageListView.setPageLoader(this);
        runCircles = new ArrayList<>();
        adapter = new CircleListAdapter(this, runCircles, this);
        pageListView.setAdapter(adapter);

        // The title bar's right icon (a camera) is handled in onClick, which opens the send
        // screen.
        titleBarHelper.rightView.setOnClickListener(this);

        // The comment input starts hidden and is only used through replyTo when a holder asks to
        // reply.
        commentHelper = new CommentInputHelper(this, R.id.layout_comment, false);
        commentHelper.getView().setVisibility(View.GONE);
        commentHelper.setListener((CommentInputHelper.OnCommentListener) this);
        pageListView.setOnPagerScrollListener(new PageListView.OnPagerScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When the user starts dragging the list, any open comment input is closed so it
                // does not stay over the moving rows.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    commentHelper.showInput(false);
                }

                // The adapter receives every scroll state, not only touch scrolls, so it always
                // knows the current one.
                adapter.setScrollState(scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void loadFirstPage() {
        // Both onCreate and pull-to-refresh load page 1 with 10 items, which makes requestPage
        // clear the list first.
        requestPage(1, 10);
    }

    private void requestPage(final int page, final int size) {
        ServerApi.fetchSaidList(this, page, size, new HttpCallback<ApiResult<PageResult<RunCircleInfo>>>() {
            @Override
            public void onSuccess(ApiResult<PageResult<RunCircleInfo>> state) {
                // Page 1 replaces the list and other pages append to it. After a refresh,
                // requestPage(1, 10) drops everything loaded so far, and a later loadPage(2, 10)
                // adds the next 10 below.
                if (page == 1) {
                    runCircles.clear();
                }
                if (state.getData().getList() != null) {
                    runCircles.addAll(state.getData().getList());
                }
                adapter.notifyDataSetChanged();

                // The pager gets the page just loaded, the server's total record count and the
                // page size.
                pageListView.updatePageInfo(page, state.getData().getTotalRecord(), size);
                // The refresh spinner is stopped on both success and failure, so a failed refresh
                // does not leave it spinning.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                pageListView.onLoadError(errorCode, errorMessage);
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == titleBarHelper.rightView) {
            ActivityNavigator.openRunCircleSend(this);
        }
    }

    @Override
    public void loadPage(int page, int size) {
        requestPage(page, size);
    }

    @Override
    public void onRefresh() {
        loadFirstPage();
    }

    @Override
    public void onPageEvent(int id, String name, String toUserAccount) {
        // A holder asks to reply to a post or comment; the input helper is given the target id,
        // display name and account.
        commentHelper.replyTo(id, name, toUserAccount);
    }

    @Override
    public void onDataChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRunCircleDeleted(RunCircleInfo runCircleInfo) {
        // Removal uses RunCircleInfo equality against the object the holder passes, then redraws
        // the list.
        runCircles.remove(runCircleInfo);
        onDataChanged();
    }

    @Override
    public void onCommentSubmitted(int oldId, CommentInfo commentInfo) {
        // The new comment goes to the front of the first post whose id matches oldId, and its
        // count goes up by one. With no match nothing changes, but the list is still redrawn.
        for (RunCircleInfo info : runCircles) {
            if (info.getId() == oldId) {
                info.getCommentList().add(0, commentInfo);
                info.setCommentNumber(info.getCommentNumber() + 1);
                break;
            }
        }

        onDataChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are only used when the opened screen returned RESULT_OK; cancelled screens leave
        // the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ActivityNavigator.REQUEST_RUN_CIRCLE_SEND) {
                // The send screen returns the published post under "info_key". It is put at the
                // top so it shows without a reload.
                if (data.hasExtra("info_key")) {
                    RunCircleInfo runCircleInfo = (RunCircleInfo) data
                        .getSerializableExtra("info_key");
                    // TODO 这里可能为空
                    if (runCircleInfo != null) {
                        runCircles.add(0, runCircleInfo);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if (requestCode == ActivityNavigator.REQUEST_RUN_CIRCLE_DETAILS) {
                // The details screen reports a deletion with both "delete_key" and "id"; the first
                // post with that id is removed.
                if (data.hasExtra("delete_key") && data.hasExtra("id")) {
                    int id = data.getIntExtra("id", 0);
                    RunCircleInfo runCircleInfo = null;
                    for (RunCircleInfo info : runCircles) {
                        if (info.getId() == id) {
                            runCircleInfo = info;
                            break;
                        }
                    }
                    if (runCircleInfo != null) {
                        runCircles.remove(runCircleInfo);
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    // Without a delete flag, the details screen may return the updated post. Only
                    // its comment and like counts and lists are copied onto the matching item, and
                    // all other fields stay as they are.
                    if (data.hasExtra("info_key")) {
                        RunCircleInfo runCircleInfo = (RunCircleInfo) data
                            .getSerializableExtra("info_key");
                        // TODO 这里可能为空
                        if (runCircleInfo != null) {
                            for (RunCircleInfo info : runCircles) {
                                if (info.getId() == runCircleInfo.getId()) {
                                    info.setCommentNumber(runCircleInfo.getCommentNumber());
                                    info.setCommentList(runCircleInfo.getCommentList());
                                    info.setLikeNumber(runCircleInfo.getLikeNumber());
                                    info.setLikeList(runCircleInfo.getLikeList());
                                    break;
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }
}
