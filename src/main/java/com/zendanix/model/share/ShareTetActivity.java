/*
 * Test screen whose button clicks share a fixed file from external storage to the target that
 * matches the clicked view id.
 */
package com.zendanix.model.share;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import app.shared.res.R;

public class ShareTetActivity extends Activity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_test_main);
	}

	@Override
	public void onClick(View v) {
		// The path is the external storage root plus /share_test.png, and it is set as the content
		// before every share.
		String url = Environment.getExternalStorageDirectory()+"/share_test.png";
		ShareManager shareManager = ShareManager.getShareManager(this);
		shareManager.setShareContent("测试", url);
		int id = v.getId();
		
		// No branch sends TYPE_COPY, and an unlisted id does nothing after the content has been
		// set.
		if (id == R.id.wxpy) {
			shareManager.shareTo(ShareDispatcher.TYPE_WECHAT);
		} else if (id == R.id.wxpyq) {
			shareManager.shareTo(ShareDispatcher.TYPE_WECHAT_MOMENTS);
		} else if (id == R.id.qq) {
			shareManager.shareTo(ShareDispatcher.TYPE_QQ);
		} else if (id == R.id.qqzone) {
			shareManager.shareTo(ShareDispatcher.TYPE_QZONE);
		} else if(id == R.id.sys){
			shareManager.shareTo(ShareDispatcher.TYPE_SYSTEM);
		}
		
	}
}
