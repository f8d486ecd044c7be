/*
 * Callback contract with two events: a comment was deleted, or a page event with an int code, a
 * key and a data string.
 */
package com.zendanix.share.activity.view.helper.listener;

import com.zendanix.share.api.model.CommentInfo;

public interface ViewHelperListener {
    public void onCommentDeleted(CommentInfo commentInfo);

    public void onPageEvent(int what,String key,String data);
}
