/*
 * TextView that flips a checked state on each click and shows one of two icons on its left to
 * match. init makes the view its own click listener. onClick flips checked, calls setSelect to
 * swap the icon, then tells any OnSelectChangeListener. Icons come from setIconResources or
 * setIconDrawables; until one of them is called, setSelect changes only the state.
 */
package com.zendanix.common.app.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zendanix.common.util.DisplayUtil;

public class CheckTextView extends TextView implements View.OnClickListener{
	
	private OnSelectChangeListener selectChangeListener;
	private boolean checked = false;
	
	public CheckTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public CheckTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CheckTextView(Context context) {
		super(context);
		init();
	}
	
	
	
	
	/**
	 * Loads both drawables with the one-argument Resources.getDrawable and passes the size on
	 * unchanged, still in dp.
	 */
	public void setIconResources(int selectId,int selectNoId,int size){
		setIconDrawables(getContext().getResources().getDrawable(selectId), 
				getContext().getResources().getDrawable(selectNoId), size);
	}
	
	public void setIconDrawables(Drawable selectDrawable,Drawable selectNoDrawable, int size){
		// size is in dp and is turned into pixels here, replacing the 16 dp default set in init.
		iconSize = DisplayUtil.dpToPx(getContext(), size);
		selectedIcon = selectDrawable;
		unselectedIcon = selectNoDrawable;
		// Bounds are required because setCompoundDrawables draws each drawable at its current
		// bounds, not its intrinsic size.
		selectedIcon.setBounds(0, 0, iconSize, iconSize);
		unselectedIcon.setBounds(0, 0, iconSize, iconSize);
		this.setCompoundDrawables(selectNoDrawable, null, null, null);
		// Changing icons resets the view to unchecked without notifying the listener.
		checked = false;
		setSelect(checked);
	}
	
	int iconSize;
	private Drawable selectedIcon;
	private Drawable unselectedIcon;
	private void init(){
		iconSize = DisplayUtil.dpToPx(getContext(), 16);
		
		setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		// Guard so the toggle runs only for clicks on this view itself.
		if(view == this){
			checked = !checked;
			this.setSelect(checked);
			if(selectChangeListener != null){
				// The listener fires only on clicks, never on direct setSelect calls.
				selectChangeListener.onSelectChange(this, checked);
			}
		}
	}
	
	public static interface OnSelectChangeListener{
		public void onSelectChange(CheckTextView checkTextView, boolean isChecked);
	}
	
	public void setOnSelectChangeListener(OnSelectChangeListener onSelectChangeListener){
		selectChangeListener = onSelectChangeListener;
	}
	
	public boolean isChecked() {
		return checked;
	}
	
	/**
	 * If the matching icon is null, the state still changes but the shown drawable stays as it
	 * was.
	 */
	public void setSelect(boolean select){
		checked = select;
		if(checked && selectedIcon != null){
			this.setCompoundDrawables(selectedIcon, null, null, null);
		}else if(!checked && unselectedIcon != null){
			this.setCompoundDrawables(unselectedIcon, null, null, null);
		}
	}
}
