/*
 * Holds the integer resource ids used by the image selector, grouped by resource kind in nested
 * classes: animations, drawables, view ids, layouts and styles. The fields are public static ints
 * but not final, so they are not compile-time constants: readers get the current value at run
 * time, any code may reassign them, and they cannot be used as switch case labels.
 */
package com.norroza;

/**
 * ImageSelector资源Id
 */
public final class ResourceIds {
	/**
	 * Ids of the two action sheet dialog animations, one for showing and one for hiding.
	 */
	public static final class AnimRes {
		public static int image_selector_actionsheet_dialog_in = 0x7f040002;
		public static int image_selector_actionsheet_dialog_out = 0x7f040003;
	}
	/**
	 * Drawable ids, one field per image resource.
	 */
	public static final class DrawableRes {
		public static int image_selector_add_normal = 0x7f020077;
		public static int image_selector_back = 0x7f020078;
		public static int image_selector_photo = 0x7f020079;
		public static int image_selector_red_delete = 0x7f02007a;
		public static int image_selector_select_album = 0x7f02007b;
		public static int image_selector_select_checked = 0x7f02007c;
		public static int image_selector_select_photo = 0x7f02007d;
		public static int image_selector_select_uncheck = 0x7f02007e;
		public static int image_selector_selected = 0x7f02007f;
	}
	/**
	 * View ids; their values do not follow field order, so each must be looked up by its name.
	 */
	public static final class IdRes {
		public static int back = 0x7f090064;
		public static int category = 0x7f090060;
		public static int folder_image = 0x7f090056;
		public static int folder_layout = 0x7f09005e;
		public static int folder_name_text = 0x7f090057;
		public static int footer_layout = 0x7f09005f;
		public static int grid_view = 0x7f09005d;
		public static int image_num_text = 0x7f090058;
		public static int image_select = 0x7f090033;
		public static int image_select_image = 0x7f090062;
		public static int image_select_one = 0x7f090061;
		public static int imageselector_title_bar_layout = 0x7f090063;
		public static int indicator = 0x7f090059;
		public static int list_view = 0x7f090005;
		public static int number = 0x7f090065;
		public static int photo_check = 0x7f09005c;
		public static int photo_image = 0x7f09005a;
		public static int photo_mask = 0x7f09005b;
		public static int title = 0x7f090046;
	}
	/**
	 * Layout ids for the selector's screens and list items.
	 */
	public static final class LayoutRes {
		public static int image_selector_folder_list = 0x7f030025;
		public static int image_selector_item_camera = 0x7f030026;
		public static int image_selector_item_folder = 0x7f030027;
		public static int image_selector_item_image = 0x7f030028;
		public static int image_selector_main = 0x7f030029;
		public static int image_selector_test = 0x7f03002a;
		public static int image_selector_title_bar = 0x7f03002b;
	}
	/**
	 * Ids of the action sheet dialog's style and its animation style.
	 */
	public static final class StyleRes {
		public static int image_selector_action_sheet_dialog_animation = 0x7f050001;
		public static int image_selector_action_sheet_dialog_style = 0x7f050000;
	}
}
