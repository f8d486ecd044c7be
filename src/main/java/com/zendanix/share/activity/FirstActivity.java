/*
 * Shows the map service log file from the app's log directory with its last line first, each line
 * followed by a blank line. Tapping the title bar's right button clears both the file and the
 * view.
 */
package com.zendanix.share.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zendanix.common.util.FileUtils;
import com.zendanix.share.R;
import com.zendanix.share.lib.BaseActivity;
import com.zendanix.share.navigation.StoragePaths;

import java.util.List;

/**
 * 地图服务日志
 */
public class FirstActivity extends BaseActivity {

	private TextView logView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_log);
		setTitleWithResId("日志", R.drawable.ic_delete);

		initViews();
	}

	private void initViews() {
		logView = getChildView(R.id.log);

		titleBarHelper.rightView.setOnClickListener(this);

		String localFile = StoragePaths.getLogDir(this) + "/map_service.txt";
		List<String> readLines = FileUtils.readLines(localFile);
		// The loop walks backwards, so lines a, b, c are shown as c, b, a; an empty file leaves
		// the view blank.
		for (int i = readLines.size() - 1; i >= 0; i--) {
			logView.append(readLines.get(i) + "\n\n");
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view == titleBarHelper.rightView) {
			String localFile = StoragePaths.getLogDir(this) + "/map_service.txt";
			FileUtils.clearFile(localFile);
			logView.setText("");
		}
	}

}
