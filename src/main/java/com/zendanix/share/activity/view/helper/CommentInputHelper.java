/*
 * Drives a comment bar at the bottom of a page: it shows or hides the bar and the soft keyboard,
 * lifts the bar above the keyboard, and posts the typed text through ServerApi.commentSaid.
 * replyTo points the next post at one comment and account. Without such a target, submitComment
 * falls back to the circle entry set by setCircleInfo, so that must be set before a top-level
 * comment is sent. After a successful post the text is cleared, the reply account is dropped and
 * the OnCommentListener gets the target id and the returned comment.
 */
package com.zendanix.share.activity.view.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendanix.common.http.request.HttpCallback;
import com.zendanix.common.util.StringUtil;
import com.zendanix.common.util.ToastUtils;
import com.zendanix.share.R;
import com.zendanix.share.api.ServerApi;
import com.zendanix.share.api.model.ApiResult;
import com.zendanix.share.api.model.CommentInfo;
import com.zendanix.share.api.model.RunCircleInfo;
import com.zendanix.share.keyboard.SoftKeyBoardListener;

/**
 * 
 * 底部评论输入框样式
 * 
 */
public class CommentInputHelper extends ViewHelper {
    private TextView sureView;
    private EditText editView;
    int layoutId = R.layout.layout_comment;
    /**
     * When true the bar stays on screen after showInput(false), and only the keyboard is hidden.
     */
    private boolean layoutVisible;
    /**
     * Target of the next post. Together with toUserAccount it is set by replyTo, or filled from
     * circleInfo when either one is unset.
     */
    private int replyToId;
    private String toUserAccount;
    private RunCircleInfo circleInfo;
    private OnCommentListener commentListener;

    public CommentInputHelper(Activity context, int rid, boolean visibility) {
        super(context, rid, 0);
        this.layoutVisible = visibility;
        this.sureView = findView(R.id.sure);
        this.editView = findView(R.id.edit);
        rootView.setOnClickListener(this);
        sureView.setOnClickListener(this);

        // The root's layout params are cast to RelativeLayout.LayoutParams, so the bar must sit in
        // a RelativeLayout. Its bottom margin follows the keyboard height so the bar rides just
        // above the keyboard, and it drops back to zero when the keyboard closes.
        SoftKeyBoardListener.attach(context, new SoftKeyBoardListener.SoftKeyBoardChangeListener() {
            @Override
            public void onKeyboardShown(int height) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
                params.setMargins(0, 0, 0, height);
                rootView.setLayoutParams(params);
            }

            @Override
            public void onKeyboardHidden(int height) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                rootView.setLayoutParams(params);
            }
        });
    }

    public void setCircleInfo(RunCircleInfo info) {
        this.circleInfo = info;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Tapping the root area closes the input, while tapping the send button posts the text.
        if (view == rootView) {
            showInput(false);
        } else if (view == sureView) {
            submitComment();
        }
    }

    public void showInput(boolean visible) {
        if (visible) {
            rootView.setVisibility(View.VISIBLE);
            editView.setFocusable(true);
            editView.setFocusableInTouchMode(true);
            editView.requestFocus();
        } else {
            if (!layoutVisible) {
                rootView.setVisibility(View.GONE);
            }
        }
        toggleKeyboard(visible);
    }

    private void toggleKeyboard(boolean visible) {
        if (visible) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The toggle that follows is what actually brings up the keyboard.
            imm.showSoftInputFromInputMethod(editView.getWindowToken(),
                    InputMethodManager.SHOW_FORCED);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editView.getWindowToken(), 0);
        }
    }

    //发表评论内容
    private void submitComment() {
        if (StringUtil.isEmpty(editView.getText().toString())) {
            ToastUtils.showShort(context, "评论不能为空");
        } else {
            showInput(false);
            // Example: after replyTo(42, "Ann", "ann") the post goes to 42 and ann. After a
            // successful post toUserAccount is null, so the next post without replyTo falls back
            // to the circle's id and login account.
            if (replyToId == 0 || StringUtil.isEmpty(toUserAccount)) {
                this.replyToId = circleInfo.getId();
                this.toUserAccount = circleInfo.getLoginAccount();
            }
            ServerApi.commentSaid(context, replyToId, editView.getText().toString(), toUserAccount,
                    new HttpCallback() {
                        @Override
                        public void onSuccess(Object state) {
                            commentSucceeded((ApiResult) state);
                        }

                        // replyToId is read from the field when the answer arrives, not when the
                        // request was sent.
                        public void commentSucceeded(ApiResult<CommentInfo> state) {
                            ToastUtils.showShort(context, "评论成功");
                            editView.setHint("回复");
                            editView.setText("");
                            // replyToId is kept, but with the account gone the next submit will
                            // target the circle entry again.
                            toUserAccount = null;
                            notifyCommentAdded(replyToId, state.getData());
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            ToastUtils.showShort(context, message);
                        }
                    });
        }
    }

    private void notifyCommentAdded(int rootId, CommentInfo commentInfo) {
        if (commentListener != null) {
            commentListener.onCommentSubmitted(rootId, commentInfo);
        }
    }

    /**
     * 回复某一条评论
     * @param commentId  评论id
     * @param nickName   被评论者的昵称
     * @param account    被评论者的帐号
     */
    public void replyTo(int commentId, String nickName, String account) {
        // A null account leaves everything unchanged, and an empty nickname is shown as the
        // account instead.
        if (account != null) {
            if (StringUtil.isEmpty(nickName)) {
                nickName = account;
            }
            // The draft text is kept when the same comment and account are picked again, and it is
            // cleared on any change of target.
            if (replyToId != commentId || !account.equals(this.toUserAccount)) {
                editView.setText("");
            }
            editView.setHint("回复 " + nickName + "：");
            showInput(true);
            this.toUserAccount = account;
            this.replyToId = commentId;
        }
    }

    public void setListener(OnCommentListener onLayoutCommentListener) {
        this.commentListener = onLayoutCommentListener;
    }

    public interface OnCommentListener {
        void onCommentSubmitted(int rootId, CommentInfo commentInfo);
    }
}
