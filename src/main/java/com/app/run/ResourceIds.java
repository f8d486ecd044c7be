/*
 * Gives each resource a named int constant, sorted into nested classes. Every value starts with
 * 0x7f, and the byte after it is shared by all fields of one class (0x03 for Layout, 0x09 for Id,
 * 0x05 for Style, 0x02 for Drawable2), so no number repeats between classes. Some names appear in
 * more than one class with different values, and a few values equal fields in
 * app.shared.ResourceIds. The fields are static but not final, so they are not compile-time
 * constants: each use reads the field at run time, and none can be a switch case label or an
 * annotation element value.
 */
package com.app.run;

/**
 * 生成资源索引类
 */
public final class ResourceIds {

    /**
     * All eleven Style values fall in 0x7f050000 to 0x7f05000a, with none repeated and none
     * skipped, but they are not listed in numeric order. Find a free value by scanning the whole
     * class rather than the neighbouring lines; here 0x7f05000b is the first unused one.
     */
    public static final class Style {

        public static int image_selector_action_sheet_dialog_style = 0x7f050000;
        public static int image_selector_action_sheet_dialog_animation = 0x7f050001;
        public static int AppBaseTheme = 0x7f050002;
        public static int AppTheme = 0x7f050003;
        public static int action_sheet_dialog = 0x7f050005;
        public static int ActionSheetDialogAnimation = 0x7f050006;
        /**
         * notice_dialog_style takes 0x7f050004, the gap between AppTheme (0x7f050003) and
         * action_sheet_dialog (0x7f050005); moving lines changes nothing, since each value is
         * written out rather than counted.
         */
        public static int notice_dialog_style = 0x7f050004;
        public static int ActivityStyle = 0x7f050007;
        /**
         * Style.comment (0x7f050008) and Id.comment (0x7f090078) share a simple name but differ in
         * value, so the enclosing class decides which number a reference gets.
         */
        public static int comment = 0x7f050008;
        public static int red_point = 0x7f050009;
        public static int progressbar_horizontal = 0x7f05000a;
    }

    /**
     * Holds a single entry; its value starts with 0x7f08, a prefix no other class in this listing
     * uses.
     */
    public static final class StringRes {

        public static int app_name = 0x7f080000;
    }

    /**
     * Unlike Style and Id, Layout lists its 78 values in strict ascending order, one step per line
     * from 0x7f030000 to 0x7f03004d, and that order follows the alphabetical order of the names.
     * Inserting a name in the middle either breaks this pattern or forces every later field to be
     * renumbered, and renumbering share_test_main would part it from the equal value in
     * app.shared.ResourceIds.Layout, which is written separately.
     */
    public static final class Layout {

        public static int activity_about = 0x7f030000;
        public static int activity_common_list_view = 0x7f030001;
        public static int activity_common_paeg_list_view = 0x7f030002;
        public static int activity_friend = 0x7f030003;
        public static int activity_friend_info = 0x7f030004;
        public static int activity_friend_list = 0x7f030005;
        public static int activity_friend_search = 0x7f030006;
        public static int activity_get_location = 0x7f030007;
        public static int activity_log = 0x7f030008;
        public static int activity_login = 0x7f030009;
        public static int activity_main = 0x7f03000a;
        public static int activity_matri_imag = 0x7f03000b;
        public static int activity_music = 0x7f03000c;
        public static int activity_music_new = 0x7f03000d;
        public static int activity_register = 0x7f03000e;
        public static int activity_run = 0x7f03000f;
        public static int activity_run_circle = 0x7f030010;
        public static int activity_run_circle_details = 0x7f030011;
        public static int activity_run_circle_send = 0x7f030012;
        public static int activity_run_details = 0x7f030013;
        public static int activity_run_setting = 0x7f030014;
        public static int activity_set_user = 0x7f030015;
        public static int activity_setting = 0x7f030016;
        public static int activity_share_info = 0x7f030017;
        public static int activity_share_see = 0x7f030018;
        public static int activity_start = 0x7f030019;
        public static int activity_user_info = 0x7f03001a;
        public static int activity_web = 0x7f03001b;
        public static int dialog_clock_input = 0x7f03001c;
        public static int dialog_date = 0x7f03001d;
        public static int dialog_edit = 0x7f03001e;
        public static int dialog_picture_select = 0x7f03001f;
        public static int dialog_remind = 0x7f030020;
        public static int dialog_run_mode = 0x7f030021;
        public static int dialog_share = 0x7f030022;
        public static int dialog_wait = 0x7f030023;
        public static int dialog_wheel = 0x7f030024;
        public static int image_selector_folder_list = 0x7f030025;
        public static int image_selector_item_camera = 0x7f030026;
        public static int image_selector_item_folder = 0x7f030027;
        public static int image_selector_item_image = 0x7f030028;
        public static int image_selector_main = 0x7f030029;
        public static int image_selector_test = 0x7f03002a;
        public static int image_selector_title_bar = 0x7f03002b;
        public static int item_image_text = 0x7f03002c;
        public static int item_main_image = 0x7f03002d;
        public static int item_main_info = 0x7f03002e;
        public static int item_main_nav = 0x7f03002f;
        public static int item_more_module = 0x7f030030;
        public static int item_run_info = 0x7f030031;
        public static int item_run_module = 0x7f030032;
        public static int item_user_info = 0x7f030033;
        /**
         * Layout.layout_comment (0x7f030034) and Id.layout_comment (0x7f090031) are different
         * values under one name; naming the wrong enclosing class still compiles but yields the
         * other number.
         */
        public static int layout_comment = 0x7f030034;
        public static int layout_drawer = 0x7f030035;
        public static int layout_friend_foot = 0x7f030036;
        public static int layout_friend_info_head = 0x7f030037;
        public static int layout_friend_list_head = 0x7f030038;
        public static int layout_input = 0x7f030039;
        public static int layout_run_mode = 0x7f03003a;
        /**
         * Likewise Layout.layout_tab is 0x7f03003b while Id.layout_tab is 0x7f090014.
         */
        public static int layout_tab = 0x7f03003b;
        public static int line_h = 0x7f03003c;
        public static int line_v = 0x7f03003d;
        public static int list_item_comment = 0x7f03003e;
        public static int list_item_friend = 0x7f03003f;
        public static int list_item_friend_search = 0x7f030040;
        public static int list_item_humor = 0x7f030041;
        public static int list_item_music = 0x7f030042;
        public static int list_item_run_circle = 0x7f030043;
        public static int list_item_run_path = 0x7f030044;
        public static int list_item_share_check = 0x7f030045;
        public static int mark_photo = 0x7f030046;
        public static int pager_discover = 0x7f030047;
        public static int pager_main = 0x7f030048;
        public static int pager_new_main = 0x7f030049;
        public static int pager_user = 0x7f03004a;
        /**
         * Equal to app.shared.ResourceIds.Layout.share_test_main (0x7f03004b); the two are
         * separate fields, so a change to one is not seen through the other.
         */
        public static int share_test_main = 0x7f03004b;
        public static int title_common = 0x7f03004c;
        public static int title_search = 0x7f03004d;
    }

    /**
     * Id is the largest class, and its fields are listed out of numeric order: title is 0x7f090046
     * yet appears near the top, and main_layout (0x7f090012) appears near the end. The values stay
     * inside 0x7f090000 to 0x7f0900aa, so before adding an entry, check the whole class, not just
     * nearby lines, to avoid giving two names one value.
     */
    public static final class Id {

        public static int title_layout = 0x7f090000;
        public static int image = 0x7f090001;
        public static int version = 0x7f090002;
        /**
         * info is 0x7f09000a though listed third; the entries between it and log (0x7f09000b) fill
         * 0x7f090003 through 0x7f090009.
         */
        public static int info = 0x7f09000a;
        public static int list_view = 0x7f090005;
        public static int item_1 = 0x7f090003;
        public static int item_2 = 0x7f090004;
        public static int letter_bar = 0x7f090009;
        public static int letter = 0x7f090008;
        public static int location = 0x7f090007;
        public static int map = 0x7f090006;
        /**
         * These six lines use 0x7f09000b to 0x7f090010 in roughly falling order: forget gets the
         * highest value and log the lowest.
         */
        public static int forget = 0x7f090010;
        public static int register = 0x7f09000f;
        public static int sure = 0x7f09000e;
        public static int account = 0x7f09000c;
        public static int password = 0x7f09000d;
        public static int log = 0x7f09000b;
        public static int drawer_layout = 0x7f090011;
        public static int view_pager = 0x7f090013;
        /**
         * title (0x7f090046) is listed between view_pager and layout_tab, far from its numeric
         * neighbours progress_bar (0x7f090045) and content (0x7f090047) further down.
         */
        public static int title = 0x7f090046;
        public static int layout_tab = 0x7f090014;
        public static int drawer = 0x7f090015;
        public static int control_layout = 0x7f090016;
        public static int all_time = 0x7f090017;
        public static int seek_bar = 0x7f090018;
        public static int seek_time = 0x7f090019;
        /**
         * last, play and next take 0x7f09001a, 0x7f09001b and 0x7f09001c; next is listed before
         * play, so the lines do not show the numeric order.
         */
        public static int last = 0x7f09001a;
        public static int next = 0x7f09001c;
        public static int play = 0x7f09001b;
        public static int manage_layout = 0x7f09001d;
        public static int cancel_del_mode = 0x7f09001e;
        public static int delete = 0x7f09001f;
        public static int select_all_or_none = 0x7f090020;
        public static int none_tips_layout = 0x7f090021;
        public static int none_music_tips = 0x7f090022;
        public static int select_local_music_btn = 0x7f090023;
        public static int current_music_title = 0x7f090024;
        public static int current_music_artist = 0x7f090025;
        public static int protocol = 0x7f090026;
        public static int protocol_open = 0x7f090027;
        public static int gps = 0x7f090028;
        public static int run_info = 0x7f090029;
        public static int mode_layout = 0x7f09002a;
        public static int mode = 0x7f09002b;
        public static int start = 0x7f09002c;
        public static int lock = 0x7f09002d;
        public static int stop = 0x7f09002e;
        public static int setting = 0x7f09002f;
        public static int swipe_refresh_layout = 0x7f090030;
        public static int layout_comment = 0x7f090031;
        public static int edit = 0x7f090032;
        public static int image_select = 0x7f090033;
        public static int look = 0x7f090034;
        public static int scroll_view = 0x7f090035;
        public static int root_layout = 0x7f090036;
        public static int gradient_view = 0x7f090038;
        public static int max_pace = 0x7f090039;
        public static int min_pace = 0x7f09003a;
        /**
         * ave_pace is 0x7f090037, one below gradient_view, though it is listed after min_pace.
         */
        public static int ave_pace = 0x7f090037;
        /**
         * exit (0x7f09003d) is listed before item_3 and item_4 (0x7f09003b, 0x7f09003c).
         */
        public static int exit = 0x7f09003d;
        public static int item_3 = 0x7f09003b;
        public static int item_4 = 0x7f09003c;
        public static int head_image_layout = 0x7f09003e;
        public static int head_image = 0x7f09003f;
        public static int more = 0x7f090040;
        public static int line = 0x7f090041;
        public static int item_5 = 0x7f090042;
        public static int item_6 = 0x7f090043;
        public static int webView = 0x7f090044;
        public static int progress_bar = 0x7f090045;
        public static int content = 0x7f090047;
        public static int value = 0x7f090048;
        public static int btn_cancel = 0x7f090049;
        public static int btn_sure = 0x7f09004a;
        public static int cancel = 0x7f09004b;
        public static int year = 0x7f09004c;
        public static int month = 0x7f09004d;
        public static int day = 0x7f09004e;
        public static int camera = 0x7f09004f;
        public static int photo = 0x7f090050;
        public static int other = 0x7f090051;
        public static int common = 0x7f090052;
        public static int time = 0x7f090053;
        public static int distance = 0x7f090054;
        public static int wheel = 0x7f090055;
        public static int folder_image = 0x7f090056;
        public static int folder_name_text = 0x7f090057;
        public static int image_num_text = 0x7f090058;
        public static int indicator = 0x7f090059;
        public static int photo_image = 0x7f09005a;
        public static int photo_mask = 0x7f09005b;
        public static int photo_check = 0x7f09005c;
        public static int grid_view = 0x7f09005d;
        public static int footer_layout = 0x7f09005f;
        public static int folder_layout = 0x7f09005e;
        public static int image_select_one = 0x7f090061;
        public static int image_select_image = 0x7f090062;
        public static int imageselector_title_bar_layout = 0x7f090063;
        public static int back = 0x7f090064;
        /**
         * category is 0x7f090060, so by value it sits between footer_layout (0x7f09005f) and
         * image_select_one (0x7f090061), both listed above it.
         */
        public static int category = 0x7f090060;
        public static int tab_layout = 0x7f09006c;
        public static int tab_text_back = 0x7f09006b;
        public static int tab_image_back = 0x7f09006a;
        public static int tab_image = 0x7f09006d;
        public static int tab_text = 0x7f09006e;
        public static int red = 0x7f09006f;
        public static int value_km = 0x7f090070;
        public static int input = 0x7f090072;
        public static int comment_bg = 0x7f090071;
        public static int user_layout = 0x7f090073;
        public static int user = 0x7f090074;
        public static int discover_layout = 0x7f090075;
        public static int discover = 0x7f090076;
        public static int start_run = 0x7f090077;
        public static int comment = 0x7f090078;
        public static int motto = 0x7f090079;
        public static int author = 0x7f09007c;
        public static int open = 0x7f09007d;
        public static int more_image = 0x7f09007e;
        public static int check_box = 0x7f09007b;
        public static int add = 0x7f09007a;
        /**
         * icon, name, number, tatal_info and unit use 0x7f090065 to 0x7f090069, yet they are
         * listed after entries as high as 0x7f09007e; number is the lowest of the five.
         */
        public static int icon = 0x7f090066;
        public static int name = 0x7f090067;
        public static int number = 0x7f090065;
        public static int tatal_info = 0x7f090068;
        public static int unit = 0x7f090069;
        /**
         * keep_time is 0x7f090089, listed before comment_1 to comment_6 (0x7f090083 to 0x7f090088)
         * and like and more_like (0x7f09007f, 0x7f090080), the values just below it.
         */
        public static int keep_time = 0x7f090089;
        public static int comment_1 = 0x7f090083;
        public static int comment_2 = 0x7f090084;
        public static int more_like = 0x7f090080;
        public static int like = 0x7f09007f;
        public static int comment_layout = 0x7f090081;
        public static int more_comment = 0x7f090082;
        public static int comment_3 = 0x7f090085;
        public static int comment_4 = 0x7f090086;
        public static int comment_5 = 0x7f090087;
        public static int comment_6 = 0x7f090088;
        public static int upload = 0x7f09008a;
        public static int subhead = 0x7f09008b;
        public static int item_user_1 = 0x7f09008c;
        public static int item_user_2 = 0x7f09008d;
        public static int item_user_3 = 0x7f09008e;
        public static int item_user_4 = 0x7f09008f;
        public static int item_user_5 = 0x7f090090;
        public static int item_user_6 = 0x7f090091;
        /**
         * main_layout is 0x7f090012, between drawer_layout (0x7f090011) and view_pager
         * (0x7f090013) by value, but it is listed here among the item_main entries.
         */
        public static int main_layout = 0x7f090012;
        public static int item_main_1 = 0x7f090092;
        public static int item_main_2 = 0x7f090093;
        public static int item_main_3 = 0x7f090094;
        public static int main_head_layout = 0x7f090095;
        /**
         * main_head_id (0x7f090097) and main_head_nickname (0x7f090096) are listed in reverse of
         * their values, as are main_total_mileage and mileage_tips.
         */
        public static int main_head_id = 0x7f090097;
        public static int main_head_nickname = 0x7f090096;
        public static int main_total_mileage = 0x7f090099;
        public static int mileage_tips = 0x7f090098;
        public static int item_main_4 = 0x7f09009a;
        public static int item_main_5 = 0x7f09009b;
        public static int news_layout = 0x7f09009c;
        public static int news_content_layout = 0x7f09009d;
        public static int main_run_news_time = 0x7f09009e;
        public static int main_run_news = 0x7f09009f;
        /**
         * wxpy, wxpyq, qq, qqzone and sys (0x7f0900a0 to 0x7f0900a4) hold the same values as
         * app.shared.ResourceIds.ShareTarget. The two sets are separate non-final fields: a value
         * assigned at run time in one class does not show in the other, and an edit to these
         * numbers has to be repeated there by hand for them to stay equal.
         */
        public static int wxpy = 0x7f0900a0;
        public static int wxpyq = 0x7f0900a1;
        public static int qq = 0x7f0900a2;
        public static int qqzone = 0x7f0900a3;
        public static int top_title_layout = 0x7f0900a5;
        /**
         * sys takes 0x7f0900a4 and top_title_layout 0x7f0900a5, so the run 0x7f0900a0 to
         * 0x7f0900a4 stays unbroken even though top_title_layout is listed inside it.
         */
        public static int sys = 0x7f0900a4;
        public static int search_layout = 0x7f0900a9;
        public static int keyword = 0x7f0900aa;
        /**
         * left, right and right_text (0x7f0900a6 to 0x7f0900a8) are listed after search_layout and
         * keyword (0x7f0900a9, 0x7f0900aa), which hold the two highest Id values.
         */
        public static int left = 0x7f0900a6;
        public static int right = 0x7f0900a7;
        public static int right_text = 0x7f0900a8;
    }

    /**
     * Drawable2 values run from 0x7f020000 (bg_black_circle_line) to 0x7f020088
     * (seekbar_run_mode_green) in no numeric order; ic_launcher, listed first, is 0x7f020028.
     * There are 137 fields and 137 numbers in that span. A duplicate anywhere would therefore
     * leave a number unused. If every value is distinct, the span is full and the next free value
     * is 0x7f020089.
     */
    public static final class Drawable2 {

        public static int ic_launcher = 0x7f020028;
        public static int bg_gray = 0x7f020001;
        public static int bg_white_image = 0x7f02000c;
        public static int image_selector_select_photo = 0x7f02007d;
        public static int image_selector_photo = 0x7f020079;
        public static int image_selector_add_normal = 0x7f020077;
        public static int image_selector_selected = 0x7f02007f;
        public static int image_selector_red_delete = 0x7f02007a;
        public static int image_selector_back = 0x7f020078;
        public static int image_selector_select_uncheck = 0x7f02007e;
        public static int image_selector_select_checked = 0x7f02007c;
        public static int image_selector_select_album = 0x7f02007b;
        public static int bg_red_line = 0x7f020003;
        public static int bg_run = 0x7f020004;
        public static int bg_start = 0x7f020006;
        public static int bg_white_circle = 0x7f020009;
        public static int icon_location_run = 0x7f020076;
        public static int bg_share_mark = 0x7f020005;
        public static int bg_user_login = 0x7f020007;
        public static int bg_black_circle_line = 0x7f020000;
        public static int bg_white_circle_line = 0x7f02000a;
        public static int bg_white_black_circle_line = 0x7f020008;
        public static int btn_common_bg = 0x7f02000d;
        public static int ic_camera = 0x7f020022;
        public static int radio_gray_on = 0x7f020083;
        public static int ic_loader = 0x7f02002b;
        public static int ic_spots_solid = 0x7f02006a;
        public static int ic_spots = 0x7f020069;
        public static int ic_like_solid = 0x7f02002a;
        public static int ic_like = 0x7f020029;
        public static int ic_comment = 0x7f020024;
        public static int radio_green_on = 0x7f020084;
        public static int check_on = 0x7f020013;
        public static int check_red_on = 0x7f020014;
        public static int circle_yellow = 0x7f020019;
        public static int circle_green = 0x7f020016;
        public static int circle_gray = 0x7f020015;
        public static int radio_red_on = 0x7f020085;
        public static int check_off = 0x7f020012;
        public static int circle_red = 0x7f020017;
        public static int check_green_on = 0x7f020011;
        public static int check_gray_off = 0x7f020010;
        public static int circle_red_size = 0x7f020018;
        public static int bg_main_user = 0x7f020002;
        public static int ic_music = 0x7f020051;
        public static int ic_music_next = 0x7f020054;
        public static int ic_music_mode_one = 0x7f020053;
        public static int ic_music_mode = 0x7f020052;
        public static int ic_music_previou = 0x7f020055;
        public static int ic_music_stop = 0x7f020057;
        public static int ic_music_start = 0x7f020056;
        public static int seekbar_music = 0x7f020086;
        public static int seekbar_run_mode_blue = 0x7f020087;
        public static int seekbar_run_mode_green = 0x7f020088;
        public static int logo = 0x7f020081;
        public static int ic_run_go = 0x7f02005a;
        public static int navi_map_gps_locked = 0x7f020082;
        public static int ic_run_end = 0x7f020059;
        public static int btn_orange_image = 0x7f02000f;
        public static int ic_run_more = 0x7f02005c;
        public static int btn_gray_image_line = 0x7f02000e;
        public static int layout_bg_selector_white = 0x7f020080;
        public static int ic_test = 0x7f02006c;
        public static int ic_time = 0x7f02006d;
        public static int ic_user_account = 0x7f02006f;
        public static int ic_user_id = 0x7f020070;
        public static int ic_user_password = 0x7f020072;
        public static int ic_user_message = 0x7f020071;
        public static int ic_user_tel = 0x7f020073;
        public static int ic_submit = 0x7f02006b;
        public static int ic_upload = 0x7f02006e;
        public static int bg_white_gray_line = 0x7f02000b;
        public static int ic_menu = 0x7f02003c;
        public static int ic_mobile_phone = 0x7f02003e;
        public static int ic_lock = 0x7f02002e;
        public static int ic_location_off = 0x7f02002c;
        public static int ic_location_on = 0x7f02002d;
        /**
         * gps_0 to gps_3 are the consecutive values 0x7f02001a to 0x7f02001d, so their numbers
         * rise in step with the digit in the name.
         */
        public static int gps_0 = 0x7f02001a;
        public static int gps_1 = 0x7f02001b;
        public static int gps_2 = 0x7f02001c;
        public static int gps_3 = 0x7f02001d;
        public static int ic_see_on = 0x7f02005e;
        public static int ic_see_off = 0x7f02005d;
        /**
         * The ic_main_ entries, scattered through this class, fill 0x7f020030 to 0x7f020039 in the
         * alphabetical order of their names, from ic_main_calorie lowest to ic_main_track highest.
         */
        public static int ic_main_step = 0x7f020038;
        public static int ic_main_calorie = 0x7f020030;
        public static int ic_main_km = 0x7f020033;
        public static int ic_walk = 0x7f020074;
        public static int ic_cal = 0x7f020021;
        public static int ic_lock_un = 0x7f02002f;
        public static int ic_setting = 0x7f02005f;
        public static int ic_main_discover_1 = 0x7f020031;
        public static int ic_main_mine_1 = 0x7f020034;
        public static int ic_main_discover_2 = 0x7f020032;
        public static int ic_main_mine_2 = 0x7f020035;
        public static int ic_main_start_run = 0x7f020037;
        public static int ic_back = 0x7f020020;
        public static int ic_write = 0x7f020075;
        public static int ic_map_share = 0x7f02003b;
        public static int ic_map_locationl = 0x7f02003a;
        public static int ic_delete = 0x7f020026;
        public static int ic_add = 0x7f02001e;
        public static int ic_close = 0x7f020023;
        public static int ic_add_friend = 0x7f02001f;
        public static int ic_find = 0x7f020027;
        public static int ic_new_friend = 0x7f020058;
        public static int ic_default_head = 0x7f020025;
        public static int ic_message_delete = 0x7f02003d;
        public static int ic_slide_1 = 0x7f020067;
        public static int ic_slide_2 = 0x7f020068;
        public static int ic_main_record = 0x7f020036;
        public static int ic_main_track = 0x7f020039;
        public static int ic_run_location = 0x7f02005b;
        public static int ic_share = 0x7f020060;
        public static int ic_more_gray = 0x7f020044;
        public static int ic_share_more = 0x7f020062;
        public static int ic_more_map_orange = 0x7f020048;
        public static int ic_more_record = 0x7f02004d;
        public static int ic_more_download = 0x7f020040;
        public static int ic_more_game = 0x7f020043;
        /**
         * The ic_share_ and ic_more_ entries are interleaved here: ic_share and the ic_share_
         * names hold 0x7f020060 to 0x7f020066, while the ic_more_ names hold 0x7f02003f to
         * 0x7f020050.
         */
        public static int ic_share_pyq = 0x7f020063;
        public static int ic_more_qq = 0x7f02004c;
        public static int ic_share_qq = 0x7f020064;
        public static int ic_more_humor = 0x7f020045;
        public static int ic_share_qzone = 0x7f020065;
        public static int ic_more_music = 0x7f02004a;
        public static int ic_share_wx = 0x7f020066;
        public static int ic_more_data = 0x7f02003f;
        public static int ic_share_copy = 0x7f020061;
        public static int ic_more_email = 0x7f020041;
        public static int ic_more_laps = 0x7f020046;
        public static int ic_more_time = 0x7f02004f;
        public static int ic_more_web = 0x7f020050;
        public static int ic_more_log = 0x7f020047;
        public static int ic_more_friend = 0x7f020042;
        public static int ic_more_phone = 0x7f02004b;
        public static int ic_more_map_yellow = 0x7f020049;
        public static int ic_more_set = 0x7f02004e;
    }

    /**
     * Dimen lists six values in ascending order, 0x7f070000 to 0x7f070005, so the next free value
     * is 0x7f070006.
     */
    public static final class Dimen {

        public static int sliding_footer_image_size = 0x7f070000;
        public static int toolbar_bottom_text_size = 0x7f070001;
        public static int title_text_common = 0x7f070002;
        public static int base_margin = 0x7f070003;
        public static int base_padding = 0x7f070004;
        public static int layout_margin = 0x7f070005;
    }

    /**
     * Color2 likewise runs in listing order from 0x7f060000 to 0x7f06000a, eleven fields with no
     * gaps.
     */
    public static final class Color2 {

        public static int gray = 0x7f060000;
        public static int white = 0x7f060001;
        public static int text_black = 0x7f060002;
        public static int text_gray = 0x7f060003;
        public static int text_blue = 0x7f060004;
        public static int text_hint_gray = 0x7f060005;
        public static int base_color = 0x7f060006;
        public static int base_bg = 0x7f060007;
        public static int line_color = 0x7f060008;
        public static int translucence = 0x7f060009;
        public static int cover = 0x7f06000a;
    }

    /**
     * Declares no fields; no class in this listing uses values beginning 0x7f01.
     */
    public static final class Reserved {
    }

    /**
     * Anim holds four values, 0x7f040000 to 0x7f040003, in listing order.
     */
    public static final class Anim {

        public static int actionsheet_dialog_in = 0x7f040000;
        public static int actionsheet_dialog_out = 0x7f040001;
        /**
         * The image_selector_ pair follows the two actionsheet_dialog entries, so the in and out
         * values of each pair differ by one.
         */
        public static int image_selector_actionsheet_dialog_in = 0x7f040002;
        public static int image_selector_actionsheet_dialog_out = 0x7f040003;
    }
}
