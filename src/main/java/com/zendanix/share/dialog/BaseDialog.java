/*
 * Thin layer over CustomDialog that adds View.OnClickListener to the type and picks a default
 * theme when a caller gives none; subclasses register themselves as the click listener for their
 * buttons.
 */
package com.zendanix.share.dialog;

import android.content.Context;
import android.view.View;

import com.zendanix.common.app.dialog.CustomDialog;
import com.zendanix.share.R;

/**
 * 基本的dialog
 *
 */
public class BaseDialog extends CustomDialog implements View.OnClickListener{

	public BaseDialog(Context context, int layoutResID, int dialogTheme,
			float width) {
		super(context, layoutResID, dialogTheme, width);
	}
	
	public BaseDialog(Context context, int layoutResID, int dialogTheme) {
		super(context, layoutResID, dialogTheme);
	}

	/**
	 * Falls back to notice_dialog_style when only a layout is given.
	 */
	public BaseDialog(Context context, int layoutResID) {
		super(context, layoutResID, R.style.notice_dialog_style);
	}
}
