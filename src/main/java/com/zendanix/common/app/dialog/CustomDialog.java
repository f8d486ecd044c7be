/*
 * Dialog that inflates a given layout, centers it in a transparent window with no title and sizes
 * it to a share of the screen width. Each constructor stores the layout id and an optional ratio,
 * then init runs initWindow before initContentView. Both are protected and can be overridden, but
 * they run inside the constructor, before a subclass's own fields are set. show and dismiss catch
 * any Throwable and only print it.
 */
package com.zendanix.common.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class CustomDialog extends Dialog implements View.OnClickListener {

	protected View view;
	protected int layoutId;
	protected int screenWidth;
	
	protected OnDialogClickListener dialogClickListener;
	/**
	 * Share of the screen width given to the content; 0.8 on a display 1080 pixels wide gives 864
	 * pixels.
	 */
	float widthRatio = 0.8f;
	
	public CustomDialog(Context context, int layoutResID, int theme) {
		super(context, theme);
		layoutId = layoutResID;
		init();
	}

	public CustomDialog(Context context, int layoutResID, int theme, float widthRatio){
		super(context, theme);
		layoutId=layoutResID;
		// The ratio must be stored before init runs, because initContentView reads it.
		this.widthRatio = widthRatio;
		init();
	}
	
	private void init() {
		initWindow();
		initContentView();
	}
	
	protected void initWindow() {
		Window dialogWindow = this.getWindow();
		dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		//默认全透明
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
	    dialogWindow.requestFeature(Window.FEATURE_NO_TITLE); 
	    
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        
        // Assigning replaces every existing flag with FLAG_FULLSCREEN alone, rather than adding to
        // them.
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;  

        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(true);
	}
	
	protected void initContentView() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Inflated with no parent, so the FrameLayout params set below decide its width.
		view = inflater.inflate(layoutId, null);
		setContentView(view);
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		Display d = wm.getDefaultDisplay(); // 获取屏幕宽度
		screenWidth=d.getWidth();
		// The width is cast down from a float, e.g. 1080 * 0.8 = 864.0 becomes 864; the height
		// follows the content.
		view.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (d.getWidth() * widthRatio), WindowManager.LayoutParams.WRAP_CONTENT));
	}
	public void setOnDialogClickListener(
			OnDialogClickListener onDialogClickListener) {
		this.dialogClickListener = onDialogClickListener;
	}

	/**
	 * This class only stores the listener; it never calls it, and its own onClick does nothing.
	 */
	public static interface OnDialogClickListener {
		public void onClick(Dialog dialog, int which);
	}

	@Override
	public void onClick(View v) {

	}
	
	@Override
	public void show() {
		try{
			super.show();
		}catch(Throwable e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void dismiss() {
		try{
			super.dismiss();
		}catch(Throwable e){
			e.printStackTrace();
		}
	}
	
	public <T extends View> T getChildView(int viewId){
		// Searches only the inflated content view, not the rest of the window.
		return this.view.findViewById(viewId);
	}
}
