/*
 * General message dialog with a title, content and up to three buttons. Confirm and cancel are
 * visible; the third button starts hidden. Each of the three buttons reports a fixed position to
 * the inherited dialogClickListener, if one is set, and every click then dismisses. The views are
 * public fields, and getContentView lets callers set styled text such as HTML.
 */
package com.zendanix.share.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zendanix.share.R;

public class RemindDialog extends BaseDialog {

    public TextView titleView;

    public TextView contentView;

    public TextView sureButton;

    public TextView cancelButton;
    
    public TextView otherButton;

    public RemindDialog(Context context) {
        super(context, R.layout.dialog_remind);
        initViews();
    }


    private void initViews() {
        titleView = getChildView(R.id.title);
        contentView = getChildView(R.id.content);
        sureButton = getChildView(R.id.sure);
        cancelButton = getChildView(R.id.cancel);
        otherButton = getChildView(R.id.other);
        
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        otherButton.setOnClickListener(this);
        // Starts GONE; make it visible to offer a third choice, reported as position 2.
        otherButton.setVisibility(View.GONE);

    }

    public void setTitleAndContent(String title, String content) {
        titleView.setText(title);
        contentView.setText(content);
    }
    
    
    public void setContent(String content){
    	contentView.setText(content);
    }
    
    /**
     * Gives callers the content view for text setContent cannot take, such as Spanned HTML.
     */
    public TextView getContentView(){
    	return contentView;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Fixed positions are cancel 0, confirm 1 and other 2; listeners branch on these numbers.
        if (v == cancelButton) {
        	if(dialogClickListener != null){
        		dialogClickListener.onClick(this, 0);
        	}
        } else if (v == sureButton) {
        	if(dialogClickListener != null){
        		dialogClickListener.onClick(this, 1);
        	}
        } else if (v == otherButton) {
        	if(dialogClickListener != null){
        		dialogClickListener.onClick(this, 2);
        	}
        }
        // Reached for any click, including views that match no button.
        dismiss();
    }
}
