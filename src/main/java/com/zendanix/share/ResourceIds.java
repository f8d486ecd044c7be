/*
 * Groups int identifier constants into nested classes, one class per kind, each reached by a
 * qualified name such as ResourceIds.Layout.activity_main. Each group puts its own high prefix on
 * its values (Style 0x7f05, StringRes 0x7f08, Layout 0x7f03, Id 0x7f09, Drawable2 0x7f02, Dimen
 * 0x7f07, Color2 0x7f06, Anim 0x7f04), so no value occurs in two groups, even where a name does.
 * Every field is a static final int with a constant initializer, so the compiler copies the number
 * into each class that reads it. A changed value reaches a reader only after that reader is
 * recompiled.
 */
package com.zendanix.share;

/**
 * 资源ID常量
 */
public final class ResourceIds {

/**
 * Eleven style identifiers whose low parts cover 0x0 through 0xa once each, so the run has no gap
 * and no repeat. Declaration order does not follow the numbers:
 * image_selector_action_sheet_dialog_style holds the smallest value but is declared eighth.
 * 0x7f05000b is the lowest value above the run that no entry here uses.
 */
public static final class Style{


        /**
         * Like every value in this class, 0x7f050002 is below 0x80000000, so it is a positive int.
         * No constant here is zero or negative, so a zero or negative number never equals any of
         * them.
         */
        public static final int AppBaseTheme=0x7f050002;


        public static final int AppTheme=0x7f050003;


        /**
         * ActionSheetDialogAnimation (0x06) and action_sheet_dialog (0x05) are adjacent values
         * declared in the reverse of their numeric order.
         */
        public static final int ActionSheetDialogAnimation=0x7f050006;


        public static final int action_sheet_dialog=0x7f050005;


        public static final int ActivityStyle=0x7f050007;


        /**
         * Style.comment (0x7f050008) and Id.comment (0x7f090078) share a simple name but not a
         * value. If both groups are static-imported on demand, an unqualified use of comment does
         * not compile because it is ambiguous, so each use has to name its class.
         */
        public static final int comment=0x7f050008;


        public static final int image_selector_action_sheet_dialog_animation=0x7f050001;


        public static final int image_selector_action_sheet_dialog_style=0x7f050000;


        public static final int notice_dialog_style=0x7f050004;


        /**
         * progressbar_horizontal holds 0xa, the largest low part in the group, which is ten and
         * matches eleven entries counted from zero.
         */
        public static final int progressbar_horizontal=0x7f05000a;


        public static final int red_point=0x7f050009;

	}
/**
 * A single string identifier whose low part is all zero; no other group uses the 0x7f08 prefix.
 */
public static final class StringRes{


        public static final int app_name=0x7f080000;

	}
/**
 * Seventy-eight layout identifiers declared in alphabetical order, with values rising by exactly
 * one at each step from 0x7f030000 (activity_about) to 0x7f03004d (title_search). Because order
 * and value move together, each value is 0x7f030000 plus the entry's zero-based position. For
 * example, activity_main is the eleventh entry, so it is 0x7f030000 + 10 = 0x7f03000a. Inserting a
 * name at its alphabetical place while keeping this pattern moves every later value up by one.
 */
public static final class Layout{


        /**
         * activity_about opens the run with an all-zero low part.
         */
        public static final int activity_about=0x7f030000;


        public static final int activity_common_list_view=0x7f030001;


        public static final int activity_common_paeg_list_view=0x7f030002;


        public static final int activity_friend=0x7f030003;


        public static final int activity_friend_info=0x7f030004;


        public static final int activity_friend_list=0x7f030005;


        public static final int activity_friend_search=0x7f030006;


        public static final int activity_get_location=0x7f030007;


        public static final int activity_log=0x7f030008;


        public static final int activity_login=0x7f030009;


        public static final int activity_main=0x7f03000a;


        public static final int activity_matri_imag=0x7f03000b;


        public static final int activity_music=0x7f03000c;


        public static final int activity_music_new=0x7f03000d;


        public static final int activity_register=0x7f03000e;


        public static final int activity_run=0x7f03000f;


        public static final int activity_run_circle=0x7f030010;


        public static final int activity_run_circle_details=0x7f030011;

	 
		/**
		 * activity_run_circle_send holds 0x12, between activity_run_circle_details (0x11) and
		 * activity_run_details (0x13), so the single-step sequence continues here.
		 */
		public static final int activity_run_circle_send=0x7f030012;


        public static final int activity_run_details=0x7f030013;

	 
		public static final int activity_run_setting=0x7f030014;


        public static final int activity_set_user=0x7f030015;


        public static final int activity_setting=0x7f030016;


        public static final int activity_share_info=0x7f030017;


        public static final int activity_share_see=0x7f030018;


        public static final int activity_start=0x7f030019;


        public static final int activity_user_info=0x7f03001a;


        public static final int activity_web=0x7f03001b;


        public static final int dialog_clock_input=0x7f03001c;


        public static final int dialog_date=0x7f03001d;


        public static final int dialog_edit=0x7f03001e;


        public static final int dialog_picture_select=0x7f03001f;


        public static final int dialog_remind=0x7f030020;


        public static final int dialog_run_mode=0x7f030021;


        public static final int dialog_share=0x7f030022;


        public static final int dialog_wait=0x7f030023;


        public static final int dialog_wheel=0x7f030024;


        /**
         * The seven image_selector layouts hold the contiguous values 0x25 through 0x2b, from
         * folder_list to title_bar.
         */
        public static final int image_selector_folder_list=0x7f030025;


        public static final int image_selector_item_camera=0x7f030026;


        public static final int image_selector_item_folder=0x7f030027;


        public static final int image_selector_item_image=0x7f030028;


        public static final int image_selector_main=0x7f030029;


        public static final int image_selector_test=0x7f03002a;


        public static final int image_selector_title_bar=0x7f03002b;


        public static final int item_image_text=0x7f03002c;


        public static final int item_main_image=0x7f03002d;


        public static final int item_main_info=0x7f03002e;


        public static final int item_main_nav=0x7f03002f;


        public static final int item_more_module=0x7f030030;


        public static final int item_run_info=0x7f030031;


        public static final int item_run_module=0x7f030032;


        public static final int item_user_info=0x7f030033;


        /**
         * Layout.layout_comment (0x7f030034) has the same name as Id.layout_comment (0x7f090031)
         * but a different value, so the class prefix decides which number a reference yields.
         */
        public static final int layout_comment=0x7f030034;


        public static final int layout_drawer=0x7f030035;


        public static final int layout_friend_foot=0x7f030036;


        public static final int layout_friend_info_head=0x7f030037;


        public static final int layout_friend_list_head=0x7f030038;


        public static final int layout_input=0x7f030039;


        public static final int layout_run_mode=0x7f03003a;


        /**
         * Layout.layout_tab is 0x3b here, while Id.layout_tab is 0x7f090014. The two share a name
         * only.
         */
        public static final int layout_tab=0x7f03003b;


        public static final int line_h=0x7f03003c;


        public static final int line_v=0x7f03003d;


        public static final int list_item_comment=0x7f03003e;


        public static final int list_item_friend=0x7f03003f;


        public static final int list_item_friend_search=0x7f030040;


        public static final int list_item_humor=0x7f030041;


        public static final int list_item_music=0x7f030042;


        public static final int list_item_run_circle=0x7f030043;


        public static final int list_item_run_path=0x7f030044;


        public static final int list_item_share_check=0x7f030045;


        public static final int mark_photo=0x7f030046;


        public static final int pager_discover=0x7f030047;


        public static final int pager_main=0x7f030048;


        public static final int pager_new_main=0x7f030049;


        public static final int pager_user=0x7f03004a;


        public static final int share_test_main=0x7f03004b;


        public static final int title_common=0x7f03004c;


        /**
         * title_search closes the group as its highest value. 0x7f03004e is the next value that
         * this group does not use.
         */
        public static final int title_search=0x7f03004d;

	}
/**
 * One hundred seventy-one view identifiers whose low parts cover 0x00 through 0xaa exactly once
 * each, so the run has no gap and no repeat. Names are declared alphabetically, except wxpy and
 * wxpyq, which follow year at the end. Values do not follow declaration order, so a position in
 * the list says nothing about a value: account is first but holds 0x7f09000c, while title_layout
 * holds 0x7f090000.
 */
public static final class Id{


        /**
         * account is declared first, but its low part is 0x0c. The group's lowest value belongs to
         * title_layout.
         */
        public static final int account=0x7f09000c;


        public static final int add=0x7f09007a;


        public static final int all_time=0x7f090017;


        public static final int author=0x7f09007c;


        public static final int ave_pace=0x7f090037;


        public static final int back=0x7f090064;


        public static final int btn_cancel=0x7f090049;


        public static final int btn_sure=0x7f09004a;


        public static final int camera=0x7f09004f;


        public static final int cancel=0x7f09004b;


        public static final int cancel_del_mode=0x7f09001e;


        public static final int category=0x7f090060;


        public static final int check_box=0x7f09007b;


        /**
         * Id.comment (0x7f090078) shares its name with Style.comment (0x7f050008). Code that
         * reaches both through static imports must qualify them.
         */
        public static final int comment=0x7f090078;


        /**
         * comment_1 through comment_6 take the consecutive values 0x83 to 0x88, so comment_1 + 5
         * equals comment_6. One step further, 0x89, is keep_time.
         */
        public static final int comment_1=0x7f090083;


        public static final int comment_2=0x7f090084;


        public static final int comment_3=0x7f090085;


        public static final int comment_4=0x7f090086;


        public static final int comment_5=0x7f090087;


        public static final int comment_6=0x7f090088;


        public static final int comment_bg=0x7f090071;


        public static final int comment_layout=0x7f090081;


        public static final int common=0x7f090052;


        public static final int content=0x7f090047;


        public static final int control_layout=0x7f090016;


        public static final int current_music_artist=0x7f090025;


        /**
         * current_music_title (0x24) is numerically one below current_music_artist (0x25),
         * although it is declared after it.
         */
        public static final int current_music_title=0x7f090024;


        public static final int day=0x7f09004e;


        public static final int delete=0x7f09001f;


        public static final int discover=0x7f090076;


        public static final int discover_layout=0x7f090075;


        public static final int distance=0x7f090054;


        public static final int drawer=0x7f090015;


        public static final int drawer_layout=0x7f090011;


        public static final int edit=0x7f090032;


        public static final int exit=0x7f09003d;


        public static final int folder_image=0x7f090056;


        public static final int folder_layout=0x7f09005e;


        public static final int folder_name_text=0x7f090057;


        public static final int footer_layout=0x7f09005f;


        public static final int forget=0x7f090010;


        public static final int gps=0x7f090028;


        public static final int gradient_view=0x7f090038;


        public static final int grid_view=0x7f09005d;


        /**
         * head_image is 0x3f and head_image_layout is 0x3e, so the container's value sits just
         * below the one it is named after.
         */
        public static final int head_image=0x7f09003f;


        public static final int head_image_layout=0x7f09003e;


        public static final int icon=0x7f090066;


        public static final int image=0x7f090001;


        public static final int image_num_text=0x7f090058;


        public static final int image_select=0x7f090033;


        public static final int image_select_image=0x7f090062;


        public static final int image_select_one=0x7f090061;


        public static final int imageselector_title_bar_layout=0x7f090063;


        public static final int indicator=0x7f090059;


        public static final int info=0x7f09000a;


        public static final int input=0x7f090072;


        /**
         * Numbered names here are not always adjacent in value. item_1 is 0x03 and item_2 is 0x04,
         * but item_3 jumps to 0x3b, so item_1 + 2 gives 0x7f090005, which is list_view.
         */
        public static final int item_1=0x7f090003;


        public static final int item_2=0x7f090004;


        public static final int item_3=0x7f09003b;


        public static final int item_4=0x7f09003c;


        public static final int item_5=0x7f090042;


        public static final int item_6=0x7f090043;


        /**
         * item_main_1 to item_main_3 hold 0x92 to 0x94, but item_main_4 and item_main_5 hold 0x9a
         * and 0x9b. The three main_head entries, mileage_tips and main_total_mileage take the
         * values in between.
         */
        public static final int item_main_1=0x7f090092;


        public static final int item_main_2=0x7f090093;


        public static final int item_main_3=0x7f090094;


        public static final int item_main_4=0x7f09009a;


        public static final int item_main_5=0x7f09009b;


        /**
         * item_user_1 through item_user_6 run without a break from 0x8c to 0x91, so item_user_1 +
         * 5 equals item_user_6.
         */
        public static final int item_user_1=0x7f09008c;


        public static final int item_user_2=0x7f09008d;


        public static final int item_user_3=0x7f09008e;


        public static final int item_user_4=0x7f09008f;


        public static final int item_user_5=0x7f090090;


        public static final int item_user_6=0x7f090091;


        public static final int keep_time=0x7f090089;


        /**
         * keyword holds 0xaa, the highest value in the group.
         */
        public static final int keyword=0x7f0900aa;


        public static final int last=0x7f09001a;


        public static final int layout_comment=0x7f090031;


        /**
         * Id.layout_tab (0x14) shares its name with Layout.layout_tab (0x7f03003b). The values
         * differ.
         */
        public static final int layout_tab=0x7f090014;


        public static final int left=0x7f0900a6;


        public static final int letter=0x7f090008;


        public static final int letter_bar=0x7f090009;


        public static final int like=0x7f09007f;


        public static final int line=0x7f090041;


        public static final int list_view=0x7f090005;


        public static final int location=0x7f090007;


        public static final int lock=0x7f09002d;


        public static final int log=0x7f09000b;


        public static final int look=0x7f090034;


        /**
         * The main_head entries hold 0x95 to 0x97, but in the order layout, nickname, id, not in
         * the alphabetical order of their declarations.
         */
        public static final int main_head_id=0x7f090097;


        public static final int main_head_layout=0x7f090095;


        public static final int main_head_nickname=0x7f090096;


        public static final int main_layout=0x7f090012;


        /**
         * main_run_news is 0x9f and main_run_news_time is 0x9e, again the reverse of declaration
         * order.
         */
        public static final int main_run_news=0x7f09009f;


        public static final int main_run_news_time=0x7f09009e;


        public static final int main_total_mileage=0x7f090099;


        public static final int manage_layout=0x7f09001d;


        public static final int map=0x7f090006;


        public static final int max_pace=0x7f090039;


        public static final int mileage_tips=0x7f090098;


        public static final int min_pace=0x7f09003a;


        public static final int mode=0x7f09002b;


        public static final int mode_layout=0x7f09002a;


        public static final int month=0x7f09004d;


        public static final int more=0x7f090040;


        public static final int more_comment=0x7f090082;


        public static final int more_image=0x7f09007e;


        public static final int more_like=0x7f090080;


        public static final int motto=0x7f090079;


        public static final int name=0x7f090067;


        public static final int news_content_layout=0x7f09009d;


        public static final int news_layout=0x7f09009c;


        public static final int next=0x7f09001c;


        public static final int none_music_tips=0x7f090022;


        public static final int none_tips_layout=0x7f090021;


        public static final int number=0x7f090065;


        public static final int open=0x7f09007d;


        public static final int other=0x7f090051;


        public static final int password=0x7f09000d;


        public static final int photo=0x7f090050;


        public static final int photo_check=0x7f09005c;


        public static final int photo_image=0x7f09005a;


        public static final int photo_mask=0x7f09005b;


        public static final int play=0x7f09001b;


        public static final int progress_bar=0x7f090045;


        public static final int protocol=0x7f090026;


        public static final int protocol_open=0x7f090027;


        public static final int qq=0x7f0900a2;


        public static final int qqzone=0x7f0900a3;


        public static final int red=0x7f09006f;


        public static final int register=0x7f09000f;


        public static final int right=0x7f0900a7;


        public static final int right_text=0x7f0900a8;


        public static final int root_layout=0x7f090036;


        public static final int run_info=0x7f090029;


        public static final int scroll_view=0x7f090035;


        public static final int search_layout=0x7f0900a9;


        public static final int seek_bar=0x7f090018;


        public static final int seek_time=0x7f090019;


        public static final int select_all_or_none=0x7f090020;


        public static final int select_local_music_btn=0x7f090023;


        public static final int setting=0x7f09002f;


        public static final int start=0x7f09002c;


        public static final int start_run=0x7f090077;


        public static final int stop=0x7f09002e;


        public static final int subhead=0x7f09008b;


        public static final int sure=0x7f09000e;


        public static final int swipe_refresh_layout=0x7f090030;


        public static final int sys=0x7f0900a4;


        /**
         * The five tab_ entries fill 0x6a through 0x6e, but in the order image_back, text_back,
         * layout, image, text.
         */
        public static final int tab_image=0x7f09006d;


        public static final int tab_image_back=0x7f09006a;


        public static final int tab_layout=0x7f09006c;


        public static final int tab_text=0x7f09006e;


        public static final int tab_text_back=0x7f09006b;


        public static final int tatal_info=0x7f090068;


        public static final int time=0x7f090053;


        public static final int title=0x7f090046;


        /**
         * title_layout has the lowest value of the group, an all-zero low part, even though it is
         * declared near the end.
         */
        public static final int title_layout=0x7f090000;


        public static final int top_title_layout=0x7f0900a5;


        public static final int unit=0x7f090069;


        public static final int upload=0x7f09008a;


        public static final int user=0x7f090074;


        public static final int user_layout=0x7f090073;


        public static final int value=0x7f090048;


        public static final int value_km=0x7f090070;


        public static final int version=0x7f090002;


        public static final int view_pager=0x7f090013;


        public static final int webView=0x7f090044;


        public static final int wheel=0x7f090055;


        public static final int year=0x7f09004c;


        /**
         * wxpy and wxpyq break the alphabetical order by following year. Their values, 0xa0 and
         * 0xa1, sit just below qq at 0xa2.
         */
        public static final int wxpy=0x7f0900a0;


        public static final int wxpyq=0x7f0900a1;

    }
/**
 * One hundred thirty-seven drawable identifiers declared in alphabetical order, with values rising
 * by one from 0x7f020000 (bg_black_circle_line) to 0x7f020088 (seekbar_run_mode_green). As in
 * Layout, each value equals 0x7f020000 plus the entry's zero-based position, so inserting a name
 * in order while keeping the pattern renumbers all later entries.
 */
public static final class Drawable2{

        public static final int bg_black_circle_line=0x7f020000;


        public static final int bg_gray=0x7f020001;


        public static final int bg_main_user=0x7f020002;


        public static final int bg_red_line=0x7f020003;


        public static final int bg_run=0x7f020004;


        public static final int bg_share_mark=0x7f020005;


        public static final int bg_start=0x7f020006;


        public static final int bg_user_login=0x7f020007;


        public static final int bg_white_black_circle_line=0x7f020008;


        public static final int bg_white_circle=0x7f020009;


        public static final int bg_white_circle_line=0x7f02000a;


        public static final int bg_white_gray_line=0x7f02000b;


        public static final int bg_white_image=0x7f02000c;


        public static final int btn_common_bg=0x7f02000d;


        public static final int btn_gray_image_line=0x7f02000e;


        public static final int btn_orange_image=0x7f02000f;


        public static final int check_gray_off=0x7f020010;


        public static final int check_green_on=0x7f020011;


        public static final int check_off=0x7f020012;


        public static final int check_on=0x7f020013;


        public static final int check_red_on=0x7f020014;


        public static final int circle_gray=0x7f020015;


        public static final int circle_green=0x7f020016;


        public static final int circle_red=0x7f020017;


        public static final int circle_red_size=0x7f020018;


        public static final int circle_yellow=0x7f020019;


        /**
         * gps_0 to gps_3 are 0x1a to 0x1d, so gps_0 + n yields gps_n for n from 0 to 3. At n = 4
         * the sum is 0x7f02001e, which is ic_add.
         */
        public static final int gps_0=0x7f02001a;


        public static final int gps_1=0x7f02001b;


        public static final int gps_2=0x7f02001c;


        public static final int gps_3=0x7f02001d;


        public static final int ic_add=0x7f02001e;


        public static final int ic_add_friend=0x7f02001f;


        public static final int ic_back=0x7f020020;


        public static final int ic_cal=0x7f020021;


        public static final int ic_camera=0x7f020022;


        public static final int ic_close=0x7f020023;


        public static final int ic_comment=0x7f020024;


        public static final int ic_default_head=0x7f020025;


        public static final int ic_delete=0x7f020026;


        public static final int ic_find=0x7f020027;


        public static final int ic_launcher=0x7f020028;


        public static final int ic_like=0x7f020029;


        public static final int ic_like_solid=0x7f02002a;


        public static final int ic_loader=0x7f02002b;


        public static final int ic_location_off=0x7f02002c;


        public static final int ic_location_on=0x7f02002d;


        public static final int ic_lock=0x7f02002e;


        public static final int ic_lock_un=0x7f02002f;


        public static final int ic_main_calorie=0x7f020030;


        /**
         * ic_main_discover_1 and ic_main_discover_2 (0x31, 0x32) form one adjacent pair, and
         * ic_main_mine_1 and ic_main_mine_2 (0x34, 0x35) form another. ic_main_km (0x33) sits
         * between the pairs.
         */
        public static final int ic_main_discover_1=0x7f020031;


        public static final int ic_main_discover_2=0x7f020032;


        public static final int ic_main_km=0x7f020033;


        public static final int ic_main_mine_1=0x7f020034;


        public static final int ic_main_mine_2=0x7f020035;


        public static final int ic_main_record=0x7f020036;


        public static final int ic_main_start_run=0x7f020037;


        public static final int ic_main_step=0x7f020038;


        public static final int ic_main_track=0x7f020039;


        public static final int ic_map_locationl=0x7f02003a;


        public static final int ic_map_share=0x7f02003b;


        public static final int ic_menu=0x7f02003c;


        public static final int ic_message_delete=0x7f02003d;


        public static final int ic_mobile_phone=0x7f02003e;


        public static final int ic_more_data=0x7f02003f;


        public static final int ic_more_download=0x7f020040;


        public static final int ic_more_email=0x7f020041;


        public static final int ic_more_friend=0x7f020042;


        public static final int ic_more_game=0x7f020043;


        public static final int ic_more_gray=0x7f020044;


        public static final int ic_more_humor=0x7f020045;


        public static final int ic_more_laps=0x7f020046;


        public static final int ic_more_log=0x7f020047;


        public static final int ic_more_map_orange=0x7f020048;


        public static final int ic_more_map_yellow=0x7f020049;


        public static final int ic_more_music=0x7f02004a;


        public static final int ic_more_phone=0x7f02004b;


        public static final int ic_more_qq=0x7f02004c;


        public static final int ic_more_record=0x7f02004d;


        public static final int ic_more_set=0x7f02004e;


        public static final int ic_more_time=0x7f02004f;


        public static final int ic_more_web=0x7f020050;


        public static final int ic_music=0x7f020051;


        public static final int ic_music_mode=0x7f020052;


        public static final int ic_music_mode_one=0x7f020053;


        public static final int ic_music_next=0x7f020054;


        public static final int ic_music_previou=0x7f020055;


        public static final int ic_music_start=0x7f020056;


        public static final int ic_music_stop=0x7f020057;


        public static final int ic_new_friend=0x7f020058;


        public static final int ic_run_end=0x7f020059;


        public static final int ic_run_go=0x7f02005a;


        public static final int ic_run_location=0x7f02005b;


        public static final int ic_run_more=0x7f02005c;


        public static final int ic_see_off=0x7f02005d;


        public static final int ic_see_on=0x7f02005e;


        public static final int ic_setting=0x7f02005f;


        public static final int ic_share=0x7f020060;


        public static final int ic_share_copy=0x7f020061;


        public static final int ic_share_more=0x7f020062;


        public static final int ic_share_pyq=0x7f020063;


        public static final int ic_share_qq=0x7f020064;


        public static final int ic_share_qzone=0x7f020065;


        public static final int ic_share_wx=0x7f020066;


        public static final int ic_slide_1=0x7f020067;


        public static final int ic_slide_2=0x7f020068;


        public static final int ic_spots=0x7f020069;


        public static final int ic_spots_solid=0x7f02006a;


        public static final int ic_submit=0x7f02006b;


        public static final int ic_test=0x7f02006c;


        public static final int ic_time=0x7f02006d;


        public static final int ic_upload=0x7f02006e;


        public static final int ic_user_account=0x7f02006f;


        public static final int ic_user_id=0x7f020070;


        public static final int ic_user_message=0x7f020071;


        public static final int ic_user_password=0x7f020072;


        public static final int ic_user_tel=0x7f020073;


        public static final int ic_walk=0x7f020074;


        public static final int ic_write=0x7f020075;


        public static final int icon_location_run=0x7f020076;


        /**
         * The nine image_selector drawables hold the contiguous values 0x77 through 0x7f.
         */
        public static final int image_selector_add_normal=0x7f020077;


        public static final int image_selector_back=0x7f020078;


        public static final int image_selector_photo=0x7f020079;


        public static final int image_selector_red_delete=0x7f02007a;


        public static final int image_selector_select_album=0x7f02007b;


        public static final int image_selector_select_checked=0x7f02007c;


        public static final int image_selector_select_photo=0x7f02007d;


        public static final int image_selector_select_uncheck=0x7f02007e;


        public static final int image_selector_selected=0x7f02007f;


        public static final int layout_bg_selector_white=0x7f020080;


        public static final int logo=0x7f020081;


        public static final int navi_map_gps_locked=0x7f020082;


        public static final int radio_gray_on=0x7f020083;


        public static final int radio_green_on=0x7f020084;


        public static final int radio_red_on=0x7f020085;


        public static final int seekbar_music=0x7f020086;


        public static final int seekbar_run_mode_blue=0x7f020087;


        /**
         * seekbar_run_mode_green closes the group at 0x88. 0x7f020089 is the next value not used
         * here.
         */
        public static final int seekbar_run_mode_green=0x7f020088;
    }
/**
 * Six dimension identifiers, 0x7f070000 to 0x7f070005, rising by one in declaration order, which
 * here is not alphabetical.
 */
public static final class Dimen{

        public static final int sliding_footer_image_size=0x7f070000;


        public static final int toolbar_bottom_text_size=0x7f070001;


        public static final int title_text_common=0x7f070002;


        public static final int base_margin=0x7f070003;


        public static final int base_padding=0x7f070004;


        public static final int layout_margin=0x7f070005;
    }
/**
 * Declares no constants, so any reference to a member of Bool fails to compile.
 */
public static final class Bool{


	}
/**
 * Eleven color identifiers, from 0x7f060000 (gray) to 0x7f06000a (cover), rising by one in
 * declaration order.
 */
public static final class Color2{


        public static final int gray=0x7f060000;


        public static final int white=0x7f060001;


        public static final int text_black=0x7f060002;


        public static final int text_gray=0x7f060003;


        public static final int text_blue=0x7f060004;


        public static final int text_hint_gray=0x7f060005;


        public static final int base_color=0x7f060006;


        public static final int base_bg=0x7f060007;


        public static final int line_color=0x7f060008;


        public static final int translucence=0x7f060009;


        public static final int cover=0x7f06000a;
    }
/**
 * Four animation identifiers rising from 0x7f040000 to 0x7f040003. The in and out entries of each
 * pair are adjacent, so each out value is its in value plus one.
 */
public static final class Anim{


        public static final int actionsheet_dialog_in=0x7f040000;


        public static final int actionsheet_dialog_out=0x7f040001;


        public static final int image_selector_actionsheet_dialog_in=0x7f040002;


        public static final int image_selector_actionsheet_dialog_out=0x7f040003;
    }











}
