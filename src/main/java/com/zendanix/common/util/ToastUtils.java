/*
 * Shows at most one toast at a time: each show cancels the toast held in a static field and stores
 * the new one. Plain toasts use the system style. Custom toasts inflate a layout named by two
 * public resource-id fields and fall back to a plain toast when either id is 0.
 */
package com.zendanix.common.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtils {
	/**
	 * The one toast this class can later cancel; both the plain and custom paths overwrite it.
	 */
	private static Toast currentToast = null;

	/** 显示短消息 **/
	public static void showShort(Context context, String message) {
		showToast(context, message, Toast.LENGTH_SHORT);
	}

	/** 显示长消息 **/
	public static void showLong(Context context, String message) {
		showToast(context, message, Toast.LENGTH_LONG);
	}

	/** 显示短消息 **/
	public static void showShortRes(Context context, int strId) {
		// The resource id is resolved to text through the given context before showing.
		showToast(context, context.getString(strId), Toast.LENGTH_SHORT);
	}

	/** 显示长消息 **/
	public static void showLongRes(Context context, int strId) {
		showToast(context, context.getString(strId), Toast.LENGTH_LONG);
	}

	private static void showToast(Context context, String message,
			int duration) {
		// Cancelling first keeps new messages from queuing behind an earlier one.
		clear();
		Toast toast = Toast.makeText(context, message, duration);
		currentToast = toast;
		toast.show();
	}

	/** 清除消息提示 **/
	public static void clear() {
		if (currentToast != null) {
			// The reference is kept after cancelling and replaced by the next show.
			currentToast.cancel();
		}
	}
	
	/************************显示自定义样式的消息提示*************************************************/
	public static int layoutResId = 0;
	/**
	 * Both ids must be set, with layoutResId, before custom toasts show the custom view; 0 means
	 * unset.
	 */
	public static int textViewResId = 0;
	
	public static void showCustomRes(Context context,int resId,int duration){
		// Any duration passed here other than LENGTH_SHORT ends up long in the fallback path.
		showCustomToast(context,context.getString(resId), duration);
	}
	public static void showCustomShortRes(Context context,int resId){
		showCustomToast(context,context.getString(resId), Toast.LENGTH_SHORT);
	}
	public static void showCustomLongRes(Context context,int resId){
		showCustomToast(context,context.getString(resId), Toast.LENGTH_LONG);
	}
	
	/**
	 * 显示自定义的 Toast 消息
	 * @param context
	 * @param text
	 */
	public static void showCustomLong(Context context,CharSequence text){
		showCustomToast(context,text, Toast.LENGTH_LONG);
	}
	/**
	 * 显示自定义的 Toast 消息
	 * @param context
	 * @param text
	 */
	public static void showCustomShort(Context context,CharSequence text){
		showCustomToast(context,text, Toast.LENGTH_SHORT);
	}
	
	private static void showCustomToast(Context context,CharSequence text, int duration){
		// In the fallback path showShort and showLong clear again before showing.
		clear();
		
		// Without layout ids, this falls back to a plain toast of the same duration.
		if(textViewResId==0 || layoutResId == 0 ){
			if (duration == Toast.LENGTH_SHORT) {
				// Text is converted with toString; a null text throws here.
				showShort(context, text.toString());
			} else {
				showLong(context, text.toString());
			}
			return;
		}

		Toast aToast = new Toast( context );
		// Inflated with no parent, so the layout's root view is used as the toast view.
		View toastRoot = LayoutInflater.from( context ).inflate(layoutResId, null);
		((TextView) toastRoot.findViewById(textViewResId)).setText(text);
		aToast.setView(toastRoot);
		aToast.setDuration(duration);
		// Centered on screen with no offset, unlike the plain toast's default position.
		aToast.setGravity(Gravity.CENTER,0, 0);
		currentToast = aToast;
		aToast.show();
	};
	
}
