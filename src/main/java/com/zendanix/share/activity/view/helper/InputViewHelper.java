/*
 * Wraps a text field with an icon and an underline inside an Activity's layout. The underline uses
 * base_color while the field has focus and text_hint_gray otherwise. The check methods validate
 * the current text as a password, code or phone number.
 */
package com.zendanix.share.activity.view.helper;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zendanix.common.util.StringUtil;
import com.zendanix.share.R;

public class InputViewHelper extends ViewHelper implements View.OnFocusChangeListener {

    public EditText inputView;
    public View lineView;
    public ImageView iconView;
    int id = R.layout.layout_input;
    public InputViewHelper(Activity activity, int rid) {
        super(activity, rid, 0);
        initViews();
    }

    private void initViews() {
        inputView = findView(R.id.input);
        iconView = findView(R.id.icon);
        lineView = findView(R.id.line);

        inputView.setOnFocusChangeListener(this);
    }

    public void setIconAndHint(int rid, String hint) {
        iconView.setImageResource(rid);
        inputView.setHint(hint);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

    }

    public void setText(String text) {
        inputView.setText(text);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            lineView.setBackgroundResource(R.color.base_color);
        } else {
            lineView.setBackgroundResource(R.color.text_hint_gray);
        }
    }

    /**
     * Returns the text as typed, without trimming, so spaces count in the checks below.
     */
    public String getText() {
        return inputView.getText().toString();
    }

    public boolean isEmpty() {
        return StringUtil.isEmpty(getText());
    }

    /**
     * matches requires the whole text to fit, so "abc123" passes while "abc12" (five characters)
     * and "abc_123" (underscore) fail.
     */
    public boolean isValidPassword() {
        // 字母加数字，6-20
        return getText().matches("[A-Za-z0-9]{6,20}");
    }

    /**
     * "12345" and "1234567" both fail; leading zeros are allowed.
     */
    public boolean isValidCode() {
        // 6位数字验证码
        return getText().matches("[0-9]{6}");
    }

    /**
     * Only the length is checked: any 11 characters pass, digits or not.
     */
    public boolean isValidPhone() {
        // 验证手机号码
        return getText().length() == 11;
    }
}
