/*
 * Bottom-anchored dialog variant. It passes the action-sheet style to the base constructor and
 * pins the window to the bottom centre. After the base content setup, it resizes the root view to
 * the full display width with wrap-content height.
 */
package com.zendanix.share.dialog;

import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zendanix.share.R;

public class ActionSheetDialog extends BaseDialog {

	public ActionSheetDialog(Context context, int layoutResID) {
		super(context, layoutResID, R.style.action_sheet_dialog);
	}

	@Override
	protected void initWindow() {
		super.initWindow();
		getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		//重新测量出显示的宽度
		WindowManager windowManager = ((WindowManager) getContext()
				.getSystemService(Context.WINDOW_SERVICE));
		Display display = windowManager.getDefaultDisplay();
		// Records the display width in the inherited screenWidth field, so that field and the new
		// layout params agree on width.
		screenWidth = display.getWidth();
		view.setLayoutParams(new FrameLayout.LayoutParams(
				display.getWidth(), FrameLayout.LayoutParams.WRAP_CONTENT));
	}
}
