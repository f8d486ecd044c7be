/*
 * Text input dialog. The constructor finds the title, input field and two buttons and registers
 * itself as their click listener. Confirm passes non-empty input to the optional OnEditSetListener
 * and closes. Empty input shows a toast and leaves the dialog open. Cancel just closes.
 */
package com.zendanix.share.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zendanix.common.util.StringUtil;
import com.zendanix.common.util.ToastUtils;
import com.zendanix.share.R;

public class EditDialog extends BaseDialog {
	
	private TextView titleView;
	private EditText editText;
	private TextView sureButton;
	private TextView cancelButton;
	private OnEditSetListener editListener;

	public EditDialog(Context context) {
		super(context, R.layout.dialog_edit);
		initViews();
		initData();
	}

	private void initViews() {
		titleView = getChildView(R.id.title);
		editText = getChildView(R.id.edit);
		sureButton = getChildView(R.id.sure);
		cancelButton = getChildView(R.id.cancel);

		sureButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	private void initData() {

	}

	/**
	 * The hint is visible only while the field is empty.
	 */
	public void setTitleAndHint(String title, String hint) {
		titleView.setText(title);
		editText.setHint(hint);
	}
	
	/**
	 * Prefills the field, for example with the current value being edited.
	 */
	public void setData(String edit){
		editText.setText(edit);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == sureButton) {
			String text = editText.getText().toString();
			// On empty input nothing is dismissed, so the user can type and confirm again; with
			// text, dismiss happens whether or not a listener is set.
			if (!StringUtil.isEmpty(text)) {
				if(editListener != null){
					editListener.onEdit(this, text);
				}
				dismiss();
			} else {
				ToastUtils.showShort(getContext(),"请输入");
			}
		} else if (v == cancelButton) {
			dismiss();
		}
	}
	
	public void setOnEditSetListener(OnEditSetListener onEditSetListener){
		editListener = onEditSetListener;
	}
	
	public interface OnEditSetListener{
		public void onEdit(EditDialog dialog, String text);
	}
}
