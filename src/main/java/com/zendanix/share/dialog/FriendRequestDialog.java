/*
 * Confirmation dialog for adding a friend. confirmAddFriend writes an HTML message with the user
 * name coloured, hooks the confirm button and shows the dialog. Confirming calls
 * ServerApi.addFriend and reports success or failure by toast.
 */
package com.zendanix.share.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;

import com.zendanix.common.http.request.HttpCallback;
import com.zendanix.common.util.Logger;
import com.zendanix.common.util.StringUtil;
import com.zendanix.common.util.ToastUtils;
import com.zendanix.share.api.ServerApi;
import com.zendanix.share.api.model.ApiResult;

public class FriendRequestDialog extends RemindDialog {

	public FriendRequestDialog(Context context) {
		super(context);
	}
	
	public void confirmAddFriend(String userName, String loginAccount){
		String content = "确定要添加" + StringUtil.colorText("#4D67A2", userName) + "为好友";
		Logger.verbose(content);
		// The content is HTML, so it goes through Html.fromHtml for the coloured name to render.
		getContentView().setText(Html.fromHtml(content));
		setOnDialogClickListener(new OnDialogClickListener() {
			
			@Override
			public void onClick(Dialog dialog, int position) {
				// RemindDialog reports cancel as 0, confirm as 1 and other as 2; only confirm
				// sends the request.
				if(position == 1){
					sendFriendRequest(loginAccount);
				}
			}
		});
		show();
	}
	
	private void sendFriendRequest(final String loginAccount){
		ServerApi.addFriend(getContext(), loginAccount, new HttpCallback() {
			
			
			@Override
			public void onSuccess(Object t) {
				// The result is cast but not inspected, so any success callback shows the same
				// message.
				handleResult((ApiResult) t);
			}

			public void handleResult(ApiResult state){
				ToastUtils.showShort(getContext(), "好友请求发送成功，等待验证");
			}
			
			@Override
			public void onFailure(int errorNo, String strMsg) {
				// The failure message from the callback is shown as given.
				ToastUtils.showShort(getContext(), strMsg);
			}
		});
	}

}
