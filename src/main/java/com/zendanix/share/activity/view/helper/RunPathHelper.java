/*
 * Fills one list row for a locally stored run and handles taps on it. bind shows the start time,
 * distance and duration, and it offers upload and delete only while the run is not yet uploaded. A
 * tap on the row opens the run's details, and delete is handed to the RunPathDeleteListener.
 * Upload, for a logged-in user, posts the record through ServerApi, then deletes the local copy
 * through RunDao and marks the run uploaded.
 */
package com.zendanix.share.activity.view.helper;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendanix.common.http.request.HttpCallback;
import com.zendanix.common.util.TimeUtils;
import com.zendanix.common.util.ToastUtils;
import com.zendanix.share.R;
import com.zendanix.share.api.ServerApi;
import com.zendanix.share.api.model.ApiResult;
import com.zendanix.share.navigation.ActivityNavigator;
import com.zendanix.share.storage.RunDao;
import com.zendanix.share.storage.model.RunInfo;
import com.zendanix.share.user.UserSession;

/**
 * 
 * 跑步路程信息单项
 * 
 */
public class RunPathHelper extends ViewHelper {
    private RunInfo runInfo;
    public TextView timeView;
    public TextView distanceView;
    public TextView keepTimeView;
    public ImageView deleteView;
    public ImageView uploadView;
    private RunPathDeleteListener deleteListener;

    public RunPathHelper(Context context) {
        super(context, R.layout.list_item_run_path);
        this.timeView = findView(R.id.time);
        this.distanceView = findView(R.id.distance);
        this.keepTimeView = findView(R.id.keep_time);
        this.deleteView = findView(R.id.delete);
        this.uploadView = findView(R.id.upload);
        rootView.setOnClickListener(this);
        this.deleteView.setOnClickListener(this);
        this.uploadView.setOnClickListener(this);
        // Upload stays hidden until bind decides from the run's upload flag, while delete stays
        // visible until then.
        this.uploadView.setVisibility(View.GONE);
    }

    public void bind(RunInfo runInfo) {
        this.runInfo = runInfo;
        timeView.setText(runInfo.getStartTime());
        // The stored distance is divided by 1000 before formatting, so 2500 becomes 2.5 and is
        // shown with 公里.
        distanceView.setText(TimeUtils.formatPercent(runInfo.getDistance() / 1000.0F) + "公里");
        keepTimeView.setText(TimeUtils.formatDuration(runInfo.getDuration()));
        if (runInfo.isUploaded()) {
            uploadView.setVisibility(View.GONE);
            deleteView.setVisibility(View.GONE);
        } else {
            uploadView.setVisibility(View.VISIBLE);
            deleteView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // The base listener sees every click first. Each branch below also needs a bound run, so
        // taps before bind do nothing more.
        super.onClick(view);
        if (rootView == view && runInfo != null) {
            ActivityNavigator.showRunDetails(context, runInfo);
        } else if (deleteView == view && runInfo != null) {
            if (deleteListener != null) {
                deleteListener.onDelete(runInfo);
            }
        } else if (uploadView == view && runInfo != null) {
            if (UserSession.getInstance(context).isLoggedIn()) {
                // The row may be bound to another run by the time the upload answers.
                final RunInfo uploaded = runInfo;
                ServerApi.uploadRunRecord(context, runInfo, new HttpCallback() {
                    @Override
                    public void onSuccess(Object state) {
                        uploadSucceeded((ApiResult) state);
                    }

                    public void uploadSucceeded(ApiResult state) {
                        // This runs only on success, so a failed upload keeps the local record and
                        // the buttons.
                        RunDao dao = new RunDao(context);
                        // 删除保存上传的记录信息
                        dao.deleteRun(uploaded);
                        ToastUtils.showShort(context, "上传成功");
                        // The flag is set on the run object itself, so a later bind of the same
                        // object hides the buttons too.
                        uploaded.setUploaded(true);
                        if (runInfo == uploaded) {
                            uploadView.setVisibility(View.GONE);
                            deleteView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        ToastUtils.showShort(context, "数据上传失败：" + message);
                    }

                });
            } else {
                // Without a session nothing is sent and the buttons stay as they are.
                ToastUtils.showShort(context, "请先登录");
            }
        }
    }

    public void setListener(RunPathDeleteListener listener) {
        this.deleteListener = listener;
    }

    public interface RunPathDeleteListener {
        void onDelete(RunInfo runInfo);
    }
}
