package mozilla.components.ui.icons;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

public final class R {
    private R() {
    }

    public static final class attr {

        @AttrRes
        public static int mozac_ic_private_mode_circle_fill_background_color = 2130969197;

        @AttrRes
        public static int mozac_ic_private_mode_circle_fill_icon_color = 2130969198;


        @AttrRes
        public static int mozac_ic_shield_slash_bg_fill_critical = 2130969199;

        @AttrRes
        public static int mozac_ic_shield_slash_fill_critical = 2130969200;

        private attr() {
        }
    }

    public static final class color {

        @ColorRes
        public static int mozac_ic_star_filled = 2131099996;

        @ColorRes
        public static int mozac_ic_star_unfilled = 2131099997;

        @ColorRes
        public static int mozac_ui_avatar_warning_bg_fill_critical = 2131099998;

        @ColorRes
        public static int mozac_ui_avatar_warning_fill_critical = 2131099999;

        @ColorRes
        public static int mozac_ui_extensions_warning_bg_fill_critical = 2131100000;

        @ColorRes
        public static int mozac_ui_extensions_warning_fill_critical = 2131100001;


        @ColorRes
        public static int mozac_ui_icons_fill = 2131100002;


        @ColorRes
        public static int mozac_ui_lock_slash_bg_fill_critical = 2131100003;

        @ColorRes
        public static int mozac_ui_lock_slash_fill_critical = 2131100004;

        @ColorRes
        public static int mozac_ui_private_avatar_warning_fill_critical = 2131100005;

        @ColorRes
        public static int mozac_ui_private_extensions_warning_fill_critical = 2131100006;


        @ColorRes
        public static int mozac_ui_private_mode_circle_fill = 2131100007;

        private color() {
        }
    }

    public static final class drawable {

        public static int mozac_ic_add_to_homescreen_24 = 2131232601;

        public static int mozac_ic_android_robot_fill_24 = 2131232602;

        public static int mozac_ic_app_menu_24 = 2131232603;

        public static int mozac_ic_app_menu_space_24 = 2131232604;

        public static int mozac_ic_append_down_left_24 = 2131232605;

        public static int mozac_ic_append_up_left_24 = 2131232606;

        public static int mozac_ic_append_up_right_24 = 2131232607;

        public static int mozac_ic_arrow_clockwise_24 = 2131232608;

        public static int mozac_ic_arrow_counter_clockwise_24 = 2131232609;

        public static int mozac_ic_arrow_trending_down_24 = 2131232610;

        public static int mozac_ic_arrow_trending_up_24 = 2131232611;

        public static int mozac_ic_autoplay_24 = 2131232612;

        public static int mozac_ic_autoplay_slash_24 = 2131232613;

        public static int mozac_ic_avatar_circle_24 = 2131232614;

        public static int mozac_ic_avatar_circle_fill_24 = 2131232615;

        public static int mozac_ic_avatar_info_circle_fill_24 = 2131232616;

        public static int mozac_ic_avatar_warning_circle_fill_24 = 2131232617;

        public static int mozac_ic_avatar_warning_circle_fill_critical_24 = 2131232618;

        public static int mozac_ic_avatar_warning_circle_fill_critical_private_24 = 2131232619;

        public static int mozac_ic_back_24 = 2131232620;

        public static int mozac_ic_bookmark_20 = 2131232621;

        public static int mozac_ic_bookmark_24 = 2131232622;

        public static int mozac_ic_bookmark_badge_fill_20 = 2131232623;

        public static int mozac_ic_bookmark_fill_20 = 2131232624;

        public static int mozac_ic_bookmark_fill_24 = 2131232625;

        public static int mozac_ic_bookmark_slash_24 = 2131232626;

        public static int mozac_ic_bookmark_tray_24 = 2131232627;

        public static int mozac_ic_bookmark_tray_fill_24 = 2131232628;

        public static int mozac_ic_briefcase = 2131232629;

        public static int mozac_ic_broken_lock = 2131232630;

        public static int mozac_ic_camera_24 = 2131232631;

        public static int mozac_ic_camera_slash_24 = 2131232632;

        public static int mozac_ic_cart = 2131232633;

        public static int mozac_ic_checkmark_16 = 2131232634;

        public static int mozac_ic_checkmark_24 = 2131232635;

        public static int mozac_ic_chevron_down_20 = 2131232636;

        public static int mozac_ic_chevron_down_24 = 2131232637;

        public static int mozac_ic_chevron_down_8 = 2131232638;

        public static int mozac_ic_chevron_left_24 = 2131232639;

        public static int mozac_ic_chevron_right_16 = 2131232640;

        public static int mozac_ic_chevron_right_24 = 2131232641;

        public static int mozac_ic_chevron_up_20 = 2131232642;

        public static int mozac_ic_chevron_up_24 = 2131232643;

        public static int mozac_ic_chill = 2131232644;

        public static int mozac_ic_circle = 2131232645;

        public static int mozac_ic_clipboard_24 = 2131232646;

        public static int mozac_ic_cloud_72 = 2131232647;

        public static int mozac_ic_collection_24 = 2131232648;

        public static int mozac_ic_competitiveness_24 = 2131232649;

        public static int mozac_ic_cookies_24 = 2131232650;

        public static int mozac_ic_cookies_slash_24 = 2131232651;

        public static int mozac_ic_copy_24 = 2131232652;

        public static int mozac_ic_credit_card_24 = 2131232653;

        public static int mozac_ic_critical_24 = 2131232654;

        public static int mozac_ic_critical_fill_24 = 2131232655;

        public static int mozac_ic_cross_20 = 2131232656;

        public static int mozac_ic_cross_24 = 2131232657;

        public static int mozac_ic_cross_circle_24 = 2131232658;

        public static int mozac_ic_cross_circle_fill_20 = 2131232659;

        public static int mozac_ic_cross_circle_fill_24 = 2131232660;

        public static int mozac_ic_cryptominer_24 = 2131232661;

        public static int mozac_ic_data_clearance_24 = 2131232662;

        public static int mozac_ic_debug_drawer_24 = 2131232663;

        public static int mozac_ic_delete_24 = 2131232664;

        public static int mozac_ic_device_desktop_24 = 2131232665;

        public static int mozac_ic_device_desktop_send_24 = 2131232666;

        public static int mozac_ic_device_mobile_24 = 2131232667;

        public static int mozac_ic_dollar = 2131232668;

        public static int mozac_ic_download_24 = 2131232669;

        public static int mozac_ic_dropdown_arrow = 2131232670;

        public static int mozac_ic_edit_24 = 2131232671;

        public static int mozac_ic_ellipsis_horizontal_24 = 2131232672;

        public static int mozac_ic_ellipsis_vertical_24 = 2131232673;

        public static int mozac_ic_experiments_24 = 2131232674;

        public static int mozac_ic_extension_24 = 2131232675;

        public static int mozac_ic_extension_cog_24 = 2131232676;

        public static int mozac_ic_extension_fill_24 = 2131232677;

        public static int mozac_ic_extension_warning_24 = 2131232678;

        public static int mozac_ic_extension_warning_private_24 = 2131232679;

        public static int mozac_ic_external_link_24 = 2131232680;

        public static int mozac_ic_eye_24 = 2131232681;

        public static int mozac_ic_eye_slash_24 = 2131232682;

        public static int mozac_ic_fence = 2131232683;

        public static int mozac_ic_fingerprinter_24 = 2131232684;

        public static int mozac_ic_folder_24 = 2131232685;

        public static int mozac_ic_folder_add_24 = 2131232686;

        public static int mozac_ic_folder_arrow_right_24 = 2131232687;

        public static int mozac_ic_font = 2131232688;

        public static int mozac_ic_food = 2131232689;

        public static int mozac_ic_forward_24 = 2131232690;

        public static int mozac_ic_fruit = 2131232691;

        public static int mozac_ic_gift = 2131232692;

        public static int mozac_ic_globe_24 = 2131232693;

        public static int mozac_ic_grid = 2131232694;

        public static int mozac_ic_grid_add_24 = 2131232695;

        public static int mozac_ic_help_circle_24 = 2131232696;

        public static int mozac_ic_help_circle_fill_24 = 2131232697;

        public static int mozac_ic_history_24 = 2131232698;

        public static int mozac_ic_home_24 = 2131232699;

        public static int mozac_ic_image_24 = 2131232700;

        public static int mozac_ic_image_slash_24 = 2131232701;

        public static int mozac_ic_information_24 = 2131232702;

        public static int mozac_ic_information_fill_24 = 2131232703;

        public static int mozac_ic_lightbulb_24 = 2131232704;

        public static int mozac_ic_lightning_24 = 2131232705;

        public static int mozac_ic_link_24 = 2131232706;

        public static int mozac_ic_location_24 = 2131232707;

        public static int mozac_ic_location_slash_24 = 2131232708;

        public static int mozac_ic_lock_20 = 2131232709;

        public static int mozac_ic_lock_24 = 2131232710;

        public static int mozac_ic_lock_slash_20 = 2131232711;

        public static int mozac_ic_lock_slash_24 = 2131232712;

        public static int mozac_ic_lock_slash_critical_24 = 2131232713;

        public static int mozac_ic_lock_warning_20 = 2131232714;

        public static int mozac_ic_lock_warning_24 = 2131232715;

        public static int mozac_ic_login_24 = 2131232716;

        public static int mozac_ic_logo_chrome_24 = 2131232717;

        public static int mozac_ic_logo_firefox_24 = 2131232718;

        public static int mozac_ic_logo_safari_24 = 2131232719;

        public static int mozac_ic_mask_email_24 = 2131232720;

        public static int mozac_ic_microphone_24 = 2131232721;

        public static int mozac_ic_microphone_slash_24 = 2131232722;

        public static int mozac_ic_more_grid_24 = 2131232723;

        public static int mozac_ic_mozilla = 2131232724;

        public static int mozac_ic_night_mode_24 = 2131232725;

        public static int mozac_ic_notification_24 = 2131232726;

        public static int mozac_ic_notification_dot_badge_fill_20 = 2131232727;

        public static int mozac_ic_notification_slash_24 = 2131232728;

        public static int mozac_ic_open_in = 2131232729;

        public static int mozac_ic_packaging_24 = 2131232730;

        public static int mozac_ic_page_portrait_24 = 2131232731;

        public static int mozac_ic_page_zoom_24 = 2131232732;

        public static int mozac_ic_page_zoom_fill_24 = 2131232733;

        public static int mozac_ic_passkey_24 = 2131232734;

        public static int mozac_ic_pause_badge_fill_16 = 2131232735;

        public static int mozac_ic_permissions_24 = 2131232736;

        public static int mozac_ic_pet = 2131232737;

        public static int mozac_ic_pin_24 = 2131232738;

        public static int mozac_ic_pin_badge_fill_16 = 2131232739;

        public static int mozac_ic_pin_fill_24 = 2131232740;

        public static int mozac_ic_pin_filled = 2131232741;

        public static int mozac_ic_pin_slash_24 = 2131232742;

        public static int mozac_ic_pin_slash_fill_24 = 2131232743;

        public static int mozac_ic_play_badge_fill_16 = 2131232744;

        public static int mozac_ic_plugin_24 = 2131232745;

        public static int mozac_ic_plus_24 = 2131232746;

        public static int mozac_ic_preferences = 2131232747;

        public static int mozac_ic_price_24 = 2131232748;

        public static int mozac_ic_print_24 = 2131232749;

        public static int mozac_ic_private_mode_24 = 2131232750;

        public static int mozac_ic_private_mode_72 = 2131232751;

        public static int mozac_ic_private_mode_circle_fill_20 = 2131232752;

        public static int mozac_ic_private_mode_circle_fill_24 = 2131232753;

        public static int mozac_ic_private_mode_circle_fill_48 = 2131232754;

        public static int mozac_ic_private_mode_circle_fill_stroke_20 = 2131232755;

        public static int mozac_ic_qr_code_24 = 2131232756;

        public static int mozac_ic_quality_24 = 2131232757;

        public static int mozac_ic_reader_view_24 = 2131232758;

        public static int mozac_ic_reader_view_customize_24 = 2131232759;

        public static int mozac_ic_reader_view_fill_24 = 2131232760;

        public static int mozac_ic_reading_list_24 = 2131232761;

        public static int mozac_ic_reading_list_add_24 = 2131232762;

        public static int mozac_ic_reorder = 2131232763;

        public static int mozac_ic_rocket = 2131232764;

        public static int mozac_ic_rocket_filled = 2131232765;

        public static int mozac_ic_router_24 = 2131232766;

        public static int mozac_ic_save_24 = 2131232767;

        public static int mozac_ic_save_file_24 = 2131232768;

        public static int mozac_ic_search_24 = 2131232769;

        public static int mozac_ic_select_all = 2131232770;

        public static int mozac_ic_settings_24 = 2131232771;

        public static int mozac_ic_share_android_24 = 2131232772;

        public static int mozac_ic_share_apple_24 = 2131232773;

        public static int mozac_ic_shield_24 = 2131232774;

        public static int mozac_ic_shield_checkmark_20 = 2131232775;

        public static int mozac_ic_shield_checkmark_24 = 2131232776;

        public static int mozac_ic_shield_slash_20 = 2131232777;

        public static int mozac_ic_shield_slash_24 = 2131232778;

        public static int mozac_ic_shield_slash_critical_24 = 2131232779;

        public static int mozac_ic_shield_warning_20 = 2131232780;

        public static int mozac_ic_shield_warning_24 = 2131232781;

        public static int mozac_ic_shipping_24 = 2131232782;

        public static int mozac_ic_shopping_24 = 2131232783;

        public static int mozac_ic_social_tracker_24 = 2131232784;

        public static int mozac_ic_sort_24 = 2131232785;

        public static int mozac_ic_sparkle_24 = 2131232786;

        public static int mozac_ic_star_fill_20 = 2131232787;

        public static int mozac_ic_star_half_fill_20 = 2131232788;

        public static int mozac_ic_star_one_half_fill_20 = 2131232789;

        public static int mozac_ic_stop = 2131232790;

        public static int mozac_ic_stop_8 = 2131232791;

        public static int mozac_ic_storage_24 = 2131232792;

        public static int mozac_ic_storage_slash_24 = 2131232793;

        public static int mozac_ic_sync_24 = 2131232794;

        public static int mozac_ic_sync_tabs_24 = 2131232795;

        public static int mozac_ic_tab = 2131232796;

        public static int mozac_ic_tab_24 = 2131232797;

        public static int mozac_ic_tab_badge_fill_20 = 2131232798;

        public static int mozac_ic_tab_group_24 = 2131232799;

        public static int mozac_ic_tab_group_close_24 = 2131232800;

        public static int mozac_ic_tab_new = 2131232801;

        public static int mozac_ic_tab_number_24 = 2131232802;

        public static int mozac_ic_tab_tray_24 = 2131232803;

        public static int mozac_ic_themes_24 = 2131232804;

        public static int mozac_ic_tool_24 = 2131232805;

        public static int mozac_ic_translate_24 = 2131232806;

        public static int mozac_ic_translate_active_24 = 2131232807;

        public static int mozac_ic_tree = 2131232808;

        public static int mozac_ic_update_circle_24 = 2131232809;

        public static int mozac_ic_vacation = 2131232810;

        public static int mozac_ic_warning_24 = 2131232811;

        public static int mozac_ic_warning_fill_24 = 2131232812;

        public static int mozac_ic_whats_new_24 = 2131232813;

        private drawable() {
        }
    }

    public static final class string {

        @StringRes
        public static int mozac_error_asleep = 2131757597;

        @StringRes
        public static int mozac_error_confused = 2131757598;

        @StringRes
        public static int mozac_error_eye_roll = 2131757599;

        @StringRes
        public static int mozac_error_hourglass = 2131757600;

        @StringRes
        public static int mozac_error_inspect = 2131757601;

        @StringRes
        public static int mozac_error_lock = 2131757602;

        @StringRes
        public static int mozac_error_no_internet = 2131757603;

        @StringRes
        public static int mozac_error_no_internet_connection = 2131757604;

        @StringRes
        public static int mozac_error_question_file = 2131757605;

        @StringRes
        public static int mozac_error_shred_file = 2131757606;

        @StringRes
        public static int mozac_error_surprised = 2131757607;

        @StringRes
        public static int mozac_error_unplugged = 2131757608;

        private string() {
        }
    }
}
