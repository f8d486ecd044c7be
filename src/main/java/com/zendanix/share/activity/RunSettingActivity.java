/*
 * Shows two reminder rows that tell the user how to stop the system from freezing or killing the
 * app during runs, and can open the matching system settings. initItems names the rows from
 * itemTitles by index and routes their clicks back here, and onClick(ViewHelper, View) picks a
 * dialog by row index. Each dialog is built on first use, cached in its field and reused, and its
 * position-1 button calls SettingsLauncher.
 */
package com.zendanix.share.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.zendanix.common.app.dialog.CustomDialog;
import com.zendanix.common.util.DeviceUtils;
import com.zendanix.share.R;
import com.zendanix.share.activity.view.helper.MoreItemHolder;
import com.zendanix.share.activity.view.helper.ViewHelper;
import com.zendanix.share.dialog.RemindDialog;
import com.zendanix.share.keyboard.SettingsLauncher;
import com.zendanix.share.lib.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class RunSettingActivity extends BaseActivity {

	/**
	 * Titles are matched to rows by list position, so there must be one title for each row added
	 * in initItems.
	 */
	private static final String[] itemTitles = new String[] {
			"MIUI防止随眠设置",
			"跑步防杀死设置"
	};

	private List<MoreItemHolder> items;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_run_setting);
		setTitle("设置运动权限");
		initItems();
		initData();
	}

	private void initItems() {
		items = new ArrayList<MoreItemHolder>();
		items.add(new MoreItemHolder(this, R.id.item_1, 0));
		items.add(new MoreItemHolder(this, R.id.item_2, 1));

		for (int i = 0; i < items.size(); i++) {
			MoreItemHolder helper = items.get(i);
			helper.setNameOnly(itemTitles[i]);
			helper.setListener(this);
		}
		// The first row is MIUI-specific, so on other devices it is GONE and only the
		// run-protection row remains.
		if (DeviceUtils.isMiui()) {
			items.get(0).getView().setVisibility(View.VISIBLE);
		} else {
			items.get(0).getView().setVisibility(View.GONE);
		}
	}

	private void initData() {

	}

	@Override
	public void onClick(View view) {
		super.onClick(view);


	}

	@Override
	public void onClick(ViewHelper viewHelper, View view) {
		super.onClick(viewHelper, view);
		if (viewHelper instanceof MoreItemHolder) {
			// The index is the third MoreItemHolder constructor argument, so 0 is the MIUI row and
			// 1 is the run-protection row.
			switch (viewHelper.getIndex()) {
			case 0:
				showMiuiDialog();
				break;
			case 1:
				showRunProtectDialog();
				break;
			}
		}
	}

	private RemindDialog miuiDialog;
	private void showMiuiDialog() {
		if (miuiDialog == null) {
			miuiDialog = new RemindDialog(this);
			miuiDialog.setTitleAndContent("提示",
					"由于MIUI8加入了智能省电，会让APP进入冻结模式，请把路跑助手加入白名单（无限制），\n设置方法：安全中心-应用智能省电-路跑助手-【无限制】");
			miuiDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
				@Override
				public void onClick(Dialog dialog, int position) {
					// Only position 1 launches the permission screen; any other position does
					// nothing here.
					if (position == 1) {
						SettingsLauncher.openMiuiPermission(RunSettingActivity.this);
					}
				}
			});
		}
		miuiDialog.show();
	}

	private RemindDialog runProtectDialog;
	private void showRunProtectDialog() {
		if (runProtectDialog == null) {
			runProtectDialog = new RemindDialog(this);
            // The text is chosen once, when the dialog is first built, based on whether the device
            // is Huawei.
            if (DeviceUtils.isHuawei()) {
                runProtectDialog.setTitleAndContent("提示",
                        "请在受保护应用中为路跑助手开启保护，预防系统错杀进程影响运动记录");
            } else {
                runProtectDialog
                        .setTitleAndContent(
                                "提示",
                        "请进入电源管理将路跑助手加入白名单，在最近任务进程加锁防止杀死");
            }
			runProtectDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
				@Override
				public void onClick(Dialog dialog, int position) {
					if (position == 1) {
						SettingsLauncher.openPowerSettings(RunSettingActivity.this);
					}
				}
			});
		}
		runProtectDialog.show();
	}

}
