/*
 * Shows one run-circle post and its comments: the post id comes from the launching intent,
 * ServerApi loads the post, and the header holder and a comment list adapter display it. The
 * comment input helper sends new comments and replies, and the adapter reports deletions. Each
 * change is applied to both the post's own comment list and the adapter's list, keeping the two in
 * step. Deleting the post returns its id under delete_key, and going back returns the possibly
 * updated post under info_key.
 */
package com.zendanix.share.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zendanix.common.http.request.HttpCallback;
import com.zendanix.common.util.ToastUtils;
import com.zendanix.share.R;
import com.zendanix.share.activity.view.helper.CommentInputHelper;
import com.zendanix.share.activity.view.helper.RunCircleHolder;
import com.zendanix.share.activity.view.helper.listener.ViewHelperListener;
import com.zendanix.share.adapter.CommentListAdapter;
import com.zendanix.share.api.ServerApi;
import com.zendanix.share.api.model.ApiResult;
import com.zendanix.share.api.model.CommentInfo;
import com.zendanix.share.api.model.RunCircleInfo;
import com.zendanix.share.lib.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives refresh, adapter reply and delete events, header events and comment-submit callbacks,
 * so every change to the shown data passes through this class.
 */
public class RunCircleDetailsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,ViewHelperListener,RunCircleHolder.OnRunCircleListener,
        CommentInputHelper.OnCommentListener{
    private ListView listView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CommentListAdapter adapter;
    /**
     * Separate list handed to the adapter. It mirrors circleInfo's comment list, and any edit must
     * be made to both.
     */
    private List<CommentInfo> comments;
    private RunCircleHolder detailsHeader;
    private RunCircleInfo circleInfo;

    private CommentInputHelper commentInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_circle_details);
        setTitle("动态详情");
        initViews();
        loadDetails();
    }


    private void initViews() {
        swipeRefreshLayout = getChildView(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.base_color);
        swipeRefreshLayout.setOnRefreshListener(this);
        listView = getChildView(R.id.list_view);
        detailsHeader = new RunCircleHolder(this);
        // The post is shown as the list's header view and stays hidden until the first successful
        // load binds data into it.
        listView.addHeaderView(detailsHeader.getView());
        detailsHeader.getView().setVisibility(View.GONE);
        detailsHeader.getView().setOnClickListener(null);
        detailsHeader.setOnRunCircleListener(this);
        comments = new ArrayList<CommentInfo>();
        adapter = new CommentListAdapter(this,comments,this);
        listView.setAdapter(adapter);
        commentInput = new CommentInputHelper(this, R.id.layout_comment, true);
        commentInput.getView().setVisibility(View.VISIBLE);
        commentInput.setListener((CommentInputHelper.OnCommentListener) this);
        // Starting a touch scroll hides the comment input, and any scroll event stops the refresh
        // spinner.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    commentInput.showInput(false);
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        titleBarHelper.leftView.setOnClickListener(this);
    }

    private void loadDetails() {
        // An id of 0, which is also the result when the extra is missing, counts as invalid: the
        // screen shows a toast and closes without calling the server.
        int id = getIntent().getIntExtra("id", 0);
        if (id == 0) {
            ToastUtils.showShort(this, "数据异常");
            finish();
        } else {
            ServerApi.fetchSaidDetail(this, id, new HttpCallback<ApiResult<RunCircleInfo>>() {
                @Override
                public void onSuccess(ApiResult<RunCircleInfo> state) {
                    if (state.getData() != null) {
                        circleInfo = state.getData();
                        detailsHeader.getView().setVisibility(View.VISIBLE);
                        detailsHeader.bindData(circleInfo);
                        // The header's own comment area is hidden because the comments appear as
                        // list rows below it. Each load replaces the rows with the fetched list.
                        detailsHeader.commentLayout.setVisibility(View.GONE);
                        comments.clear();
                        comments.addAll(circleInfo.getCommentList());
                        adapter.notifyDataSetChanged();
                        commentInput.setCircleInfo(circleInfo);
                    } else {
                        ToastUtils.showShort(RunCircleDetailsActivity.this, "数据异常");
                        RunCircleDetailsActivity.this.finish();
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    // On failure the spinner stops and the server message is shown; data already
                    // on screen is kept.
                    swipeRefreshLayout.setRefreshing(false);
                    ToastUtils.showShort(RunCircleDetailsActivity.this, errorMessage);
                }
            });
        }
    }

    @Override
    public void onPageEvent(int id, String name, String toUserAccount) {
        // A reply tapped in the adapter is routed to the input helper, which targets the next
        // submission at that comment's author.
        commentInput.replyTo(id, name, toUserAccount);
    }

    @Override
    public void onCommentDeleted(CommentInfo commentInfo) {
        // Removes the comment from both lists and lowers the count by one, for example from 5 to
        // 4, so the header matches the rows.
        circleInfo.getCommentList().remove(commentInfo);
        circleInfo.setCommentNumber(circleInfo.getCommentNumber() - 1);
        comments.remove(commentInfo);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDataChanged() {
        // Rebinds the header from the current post and hides its comment area again, as on first
        // load.
        detailsHeader.bindData(circleInfo);
        detailsHeader.commentLayout.setVisibility(View.GONE);
        ToastUtils.showShort(this, "onRefreshData ");
    }

    @Override
    public void onRunCircleDeleted(RunCircleInfo runCircleInfo) {
        // Keys match RunActivity's remove branch, which requires both delete_key and id before
        // removing the post's marker.
        Intent intent = new Intent();
        intent.putExtra("delete_key",0);
        intent.putExtra("id", runCircleInfo.getId());
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onCommentSubmitted(int oldId, CommentInfo commentInfo) {
        // New comments go to position 0 in both lists and the count rises by one, so the newest
        // comment is shown first.
        circleInfo.getCommentList().add(0,commentInfo);
        circleInfo.setCommentNumber(circleInfo.getCommentNumber()+1);
        comments.add(0, commentInfo);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        loadDetails();
    }

    @Override
    public void onBackPressed() {
        // A result is set only after a successful load. The info_key extra carries the post with
        // its updated comments and count back to the caller.
        if(circleInfo!=null){
            Intent intent =new Intent();
            intent.putExtra("info_key",circleInfo);
            setResult(RESULT_OK,intent);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The title back view goes through onBackPressed, so it returns the same result as the
        // system back key.
        if(v==titleBarHelper.leftView){
            onBackPressed();
        }
    }
}
