/*
 * Lists the user's runs: records from the local RunDao come first, followed by pages of uploaded
 * runs from the server. loadRuns clears the shared list, adds the local runs and asks for server
 * page 1, and the pager asks for later pages through loadPage. Server runs are marked uploaded,
 * which tells the details screen it may fetch their track by id.
 */
package com.zendanix.share.activity;

import android.os.Bundle;

import com.zendanix.common.app.view.PageListView;
import com.zendanix.common.http.request.HttpCallback;
import com.zendanix.share.R;
import com.zendanix.share.adapter.RunListAdapter;
import com.zendanix.share.api.ServerApi;
import com.zendanix.share.api.model.ApiResult;
import com.zendanix.share.api.model.PageResult;
import com.zendanix.share.lib.BaseActivity;
import com.zendanix.share.storage.RunDao;
import com.zendanix.share.storage.model.RunInfo;
import com.zendanix.share.user.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 跑步记录列表
 */
public class RunPathListActivity extends BaseActivity implements PageListView.PageLoader {

    private PageListView pageListView;
    private RunListAdapter adapter;

    private List<RunInfo> runPaths;
    private RunDao localRunStore;

    private List<RunInfo> localRuns;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_paeg_list_view);
        setTitle("跑步记录");

        localRunStore = new RunDao(this);

        initViews();
        loadRuns();
    }

    private void initViews() {
        pageListView = getChildView(R.id.list_view);
        pageListView.setPageLoader(this);

        runPaths = new ArrayList<>();
        adapter = new RunListAdapter(this, runPaths);
        pageListView.setAdapter(adapter);
    }

    private void loadRuns() {
        runPaths.clear();
        // Local runs are added once per loadRuns call, ahead of any server page.
        localRuns = localRunStore.getRuns();
        runPaths.addAll(localRuns);
        adapter.notifyDataSetChanged();
        // Server pages are 12 items each, starting at page 1.
        requestPage(1, 12);
    }

    private void requestPage(final int page, final int size) {
        // Server records are only requested for a logged-in user; otherwise only local runs are
        // shown and the pager gets no page info.
        if (UserSession.getInstance(this).isLoggedIn()) {
            ServerApi.fetchRunRecords(this, page, size, new HttpCallback<ApiResult<PageResult<RunInfo>>>() {

                @Override
                public void onSuccess(ApiResult<PageResult<RunInfo>> state) {
                    List<RunInfo> list = state.getData().getList();
                    if (list != null) {
                        for (RunInfo run : list) {
                            // Marking these records uploaded makes RunDetailsActivity fetch their
                            // track by id when none is stored locally.
                            run.setUploaded(true);
                        }
                        // Server pages are always appended, including page 1; loadRuns has already
                        // cleared the list and added the local runs.
                        runPaths.addAll(list);
                        adapter.notifyDataSetChanged();
                    }

                    pageListView.updatePageInfo(page, state.getData().getTotalRecord(), size);
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    pageListView.onLoadError(errorCode, errorMessage);

                }
            });
        }
    }

    @Override
    public void loadPage(int page, int size) {
        requestPage(page, size);
    }

}
