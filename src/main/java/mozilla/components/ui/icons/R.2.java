package mozilla.components.ui.icons;

public final class R {
  private R() {}

  public static final class attr {
    public static int mozac_ic_private_mode_circle_fill_background_color = 0x7f04026d;

    public static int mozac_ic_private_mode_circle_fill_icon_color = 0x7f04026e;

    public static int mozac_ic_shield_slash_bg_fill_critical = 0x7f04026f;

    public static int mozac_ic_shield_slash_fill_critical = 0x7f040270;

    private attr() {}
  }

  public static final class color {
    public static int mozac_ic_star_filled = 0x7f06015c;

    public static int mozac_ic_star_unfilled = 0x7f06015d;

    public static int mozac_ui_avatar_warning_bg_fill_critical = 0x7f06015e;

    public static int mozac_ui_avatar_warning_fill_critical = 0x7f06015f;

    public static int mozac_ui_extensions_warning_bg_fill_critical = 0x7f060160;

    public static int mozac_ui_extensions_warning_fill_critical = 0x7f060161;

    public static int mozac_ui_icons_fill = 0x7f060162;

    public static int mozac_ui_lock_slash_bg_fill_critical = 0x7f060163;

    public static int mozac_ui_lock_slash_fill_critical = 0x7f060164;

    public static int mozac_ui_private_avatar_warning_fill_critical = 0x7f060165;

    public static int mozac_ui_private_extensions_warning_fill_critical = 0x7f060166;

    public static int mozac_ui_private_mode_circle_fill = 0x7f060167;

    private color() {}
  }

  public static final class drawable {
    public static int mozac_ic_add_to_homescreen_24 = 0x7f08070e;

    public static int mozac_ic_android_robot_fill_24 = 0x7f08070f;

    public static int mozac_ic_app_menu_24 = 0x7f080710;

    public static int mozac_ic_app_menu_space_24 = 0x7f080711;

    public static int mozac_ic_append_down_left_24 = 0x7f080712;

    public static int mozac_ic_append_up_left_24 = 0x7f080713;

    public static int mozac_ic_append_up_right_24 = 0x7f080714;

    public static int mozac_ic_arrow_clockwise_24 = 0x7f080715;

    public static int mozac_ic_arrow_counter_clockwise_24 = 0x7f080716;

    public static int mozac_ic_arrow_trending_down_24 = 0x7f080717;

    public static int mozac_ic_arrow_trending_up_24 = 0x7f080718;

    public static int mozac_ic_autoplay_24 = 0x7f080719;

    public static int mozac_ic_autoplay_slash_24 = 0x7f08071a;

    public static int mozac_ic_avatar_circle_24 = 0x7f08071b;

    public static int mozac_ic_avatar_circle_fill_24 = 0x7f08071c;

    public static int mozac_ic_avatar_info_circle_fill_24 = 0x7f08071d;

    public static int mozac_ic_avatar_warning_circle_fill_24 = 0x7f08071e;

    public static int mozac_ic_avatar_warning_circle_fill_critical_24 = 0x7f08071f;

    public static int mozac_ic_avatar_warning_circle_fill_critical_private_24 = 0x7f080720;

    public static int mozac_ic_back_24 = 0x7f080721;

    public static int mozac_ic_bookmark_20 = 0x7f080722;

    public static int mozac_ic_bookmark_24 = 0x7f080723;

    public static int mozac_ic_bookmark_badge_fill_20 = 0x7f080724;

    public static int mozac_ic_bookmark_fill_20 = 0x7f080725;

    public static int mozac_ic_bookmark_fill_24 = 0x7f080726;

    public static int mozac_ic_bookmark_slash_24 = 0x7f080727;

    public static int mozac_ic_bookmark_tray_24 = 0x7f080728;

    public static int mozac_ic_bookmark_tray_fill_24 = 0x7f080729;

    public static int mozac_ic_briefcase = 0x7f08072a;

    public static int mozac_ic_broken_lock = 0x7f08072b;

    public static int mozac_ic_camera_24 = 0x7f08072c;

    public static int mozac_ic_camera_slash_24 = 0x7f08072d;

    public static int mozac_ic_cart = 0x7f08072e;

    public static int mozac_ic_checkmark_16 = 0x7f08072f;

    public static int mozac_ic_checkmark_24 = 0x7f080730;

    public static int mozac_ic_chevron_down_20 = 0x7f080731;

    public static int mozac_ic_chevron_down_24 = 0x7f080732;

    public static int mozac_ic_chevron_down_8 = 0x7f080733;

    public static int mozac_ic_chevron_left_24 = 0x7f080734;

    public static int mozac_ic_chevron_right_16 = 0x7f080735;

    public static int mozac_ic_chevron_right_24 = 0x7f080736;

    public static int mozac_ic_chevron_up_20 = 0x7f080737;

    public static int mozac_ic_chevron_up_24 = 0x7f080738;

    public static int mozac_ic_chill = 0x7f080739;

    public static int mozac_ic_circle = 0x7f08073a;

    public static int mozac_ic_clipboard_24 = 0x7f08073b;

    public static int mozac_ic_cloud_72 = 0x7f08073c;

    public static int mozac_ic_collection_24 = 0x7f08073d;

    public static int mozac_ic_competitiveness_24 = 0x7f08073e;

    public static int mozac_ic_cookies_24 = 0x7f08073f;

    public static int mozac_ic_cookies_slash_24 = 0x7f080740;

    public static int mozac_ic_copy_24 = 0x7f080741;

    public static int mozac_ic_credit_card_24 = 0x7f080742;

    public static int mozac_ic_critical_24 = 0x7f080743;

    public static int mozac_ic_critical_fill_24 = 0x7f080744;

    public static int mozac_ic_cross_20 = 0x7f080745;

    public static int mozac_ic_cross_24 = 0x7f080746;

    public static int mozac_ic_cross_circle_24 = 0x7f080747;

    public static int mozac_ic_cross_circle_fill_20 = 0x7f080748;

    public static int mozac_ic_cross_circle_fill_24 = 0x7f080749;

    public static int mozac_ic_cryptominer_24 = 0x7f08074a;

    public static int mozac_ic_data_clearance_24 = 0x7f08074b;

    public static int mozac_ic_debug_drawer_24 = 0x7f08074c;

    public static int mozac_ic_delete_24 = 0x7f08074d;

    public static int mozac_ic_device_desktop_24 = 0x7f08074e;

    public static int mozac_ic_device_desktop_send_24 = 0x7f08074f;

    public static int mozac_ic_device_mobile_24 = 0x7f080750;

    public static int mozac_ic_dollar = 0x7f080751;

    public static int mozac_ic_download_24 = 0x7f080752;

    public static int mozac_ic_dropdown_arrow = 0x7f080753;

    public static int mozac_ic_edit_24 = 0x7f080754;

    public static int mozac_ic_ellipsis_horizontal_24 = 0x7f080755;

    public static int mozac_ic_ellipsis_vertical_24 = 0x7f080756;

    public static int mozac_ic_experiments_24 = 0x7f080757;

    public static int mozac_ic_extension_24 = 0x7f080758;

    public static int mozac_ic_extension_cog_24 = 0x7f080759;

    public static int mozac_ic_extension_fill_24 = 0x7f08075a;

    public static int mozac_ic_extension_warning_24 = 0x7f08075b;

    public static int mozac_ic_extension_warning_private_24 = 0x7f08075c;

    public static int mozac_ic_external_link_24 = 0x7f08075d;

    public static int mozac_ic_eye_24 = 0x7f08075e;

    public static int mozac_ic_eye_slash_24 = 0x7f08075f;

    public static int mozac_ic_fence = 0x7f080760;

    public static int mozac_ic_fingerprinter_24 = 0x7f080761;

    public static int mozac_ic_folder_24 = 0x7f080762;

    public static int mozac_ic_folder_add_24 = 0x7f080763;

    public static int mozac_ic_folder_arrow_right_24 = 0x7f080764;

    public static int mozac_ic_font = 0x7f080765;

    public static int mozac_ic_food = 0x7f080766;

    public static int mozac_ic_forward_24 = 0x7f080767;

    public static int mozac_ic_fruit = 0x7f080768;

    public static int mozac_ic_gift = 0x7f080769;

    public static int mozac_ic_globe_24 = 0x7f08076a;

    public static int mozac_ic_grid = 0x7f08076b;

    public static int mozac_ic_grid_add_24 = 0x7f08076c;

    public static int mozac_ic_help_circle_24 = 0x7f08076d;

    public static int mozac_ic_help_circle_fill_24 = 0x7f08076e;

    public static int mozac_ic_history_24 = 0x7f08076f;

    public static int mozac_ic_home_24 = 0x7f080770;

    public static int mozac_ic_image_24 = 0x7f080771;

    public static int mozac_ic_image_slash_24 = 0x7f080772;

    public static int mozac_ic_information_24 = 0x7f080773;

    public static int mozac_ic_information_fill_24 = 0x7f080774;

    public static int mozac_ic_lightbulb_24 = 0x7f080775;

    public static int mozac_ic_lightning_24 = 0x7f080776;

    public static int mozac_ic_link_24 = 0x7f080777;

    public static int mozac_ic_location_24 = 0x7f080778;

    public static int mozac_ic_location_slash_24 = 0x7f080779;

    public static int mozac_ic_lock_20 = 0x7f08077a;

    public static int mozac_ic_lock_24 = 0x7f08077b;

    public static int mozac_ic_lock_slash_20 = 0x7f08077c;

    public static int mozac_ic_lock_slash_24 = 0x7f08077d;

    public static int mozac_ic_lock_slash_critical_24 = 0x7f08077e;

    public static int mozac_ic_lock_warning_20 = 0x7f08077f;

    public static int mozac_ic_lock_warning_24 = 0x7f080780;

    public static int mozac_ic_login_24 = 0x7f080781;

    public static int mozac_ic_logo_chrome_24 = 0x7f080782;

    public static int mozac_ic_logo_firefox_24 = 0x7f080783;

    public static int mozac_ic_logo_safari_24 = 0x7f080784;

    public static int mozac_ic_mask_email_24 = 0x7f080785;

    public static int mozac_ic_microphone_24 = 0x7f080786;

    public static int mozac_ic_microphone_slash_24 = 0x7f080787;

    public static int mozac_ic_more_grid_24 = 0x7f080788;

    public static int mozac_ic_mozilla = 0x7f080789;

    public static int mozac_ic_night_mode_24 = 0x7f08078a;

    public static int mozac_ic_notification_24 = 0x7f08078b;

    public static int mozac_ic_notification_dot_badge_fill_20 = 0x7f08078c;

    public static int mozac_ic_notification_slash_24 = 0x7f08078d;

    public static int mozac_ic_open_in = 0x7f08078e;

    public static int mozac_ic_packaging_24 = 0x7f08078f;

    public static int mozac_ic_page_portrait_24 = 0x7f080790;

    public static int mozac_ic_page_zoom_24 = 0x7f080791;

    public static int mozac_ic_page_zoom_fill_24 = 0x7f080792;

    public static int mozac_ic_passkey_24 = 0x7f080793;

    public static int mozac_ic_pause_badge_fill_16 = 0x7f080794;

    public static int mozac_ic_permissions_24 = 0x7f080795;

    public static int mozac_ic_pet = 0x7f080796;

    public static int mozac_ic_pin_24 = 0x7f080797;

    public static int mozac_ic_pin_badge_fill_16 = 0x7f080798;

    public static int mozac_ic_pin_fill_24 = 0x7f080799;

    public static int mozac_ic_pin_filled = 0x7f08079a;

    public static int mozac_ic_pin_slash_24 = 0x7f08079b;

    public static int mozac_ic_pin_slash_fill_24 = 0x7f08079c;

    public static int mozac_ic_play_badge_fill_16 = 0x7f08079d;

    public static int mozac_ic_plugin_24 = 0x7f08079e;

    public static int mozac_ic_plus_24 = 0x7f08079f;

    public static int mozac_ic_preferences = 0x7f0807a0;

    public static int mozac_ic_price_24 = 0x7f0807a1;

    public static int mozac_ic_print_24 = 0x7f0807a2;

    public static int mozac_ic_private_mode_24 = 0x7f0807a3;

    public static int mozac_ic_private_mode_72 = 0x7f0807a4;

    public static int mozac_ic_private_mode_circle_fill_20 = 0x7f0807a5;

    public static int mozac_ic_private_mode_circle_fill_24 = 0x7f0807a6;

    public static int mozac_ic_private_mode_circle_fill_48 = 0x7f0807a7;

    public static int mozac_ic_private_mode_circle_fill_stroke_20 = 0x7f0807a8;

    public static int mozac_ic_qr_code_24 = 0x7f0807a9;

    public static int mozac_ic_quality_24 = 0x7f0807aa;

    public static int mozac_ic_reader_view_24 = 0x7f0807ab;

    public static int mozac_ic_reader_view_customize_24 = 0x7f0807ac;

    public static int mozac_ic_reader_view_fill_24 = 0x7f0807ad;

    public static int mozac_ic_reading_list_24 = 0x7f0807ae;

    public static int mozac_ic_reading_list_add_24 = 0x7f0807af;

    public static int mozac_ic_reorder = 0x7f0807b0;

    public static int mozac_ic_rocket = 0x7f0807b1;

    public static int mozac_ic_rocket_filled = 0x7f0807b2;

    public static int mozac_ic_router_24 = 0x7f0807b3;

    public static int mozac_ic_save_24 = 0x7f0807b4;

    public static int mozac_ic_save_file_24 = 0x7f0807b5;

    public static int mozac_ic_search_24 = 0x7f0807b6;

    public static int mozac_ic_select_all = 0x7f0807b7;

    public static int mozac_ic_settings_24 = 0x7f0807b8;

    public static int mozac_ic_share_android_24 = 0x7f0807b9;

    public static int mozac_ic_share_apple_24 = 0x7f0807ba;

    public static int mozac_ic_shield_24 = 0x7f0807bb;

    public static int mozac_ic_shield_checkmark_20 = 0x7f0807bc;

    public static int mozac_ic_shield_checkmark_24 = 0x7f0807bd;

    public static int mozac_ic_shield_slash_20 = 0x7f0807be;

    public static int mozac_ic_shield_slash_24 = 0x7f0807bf;

    public static int mozac_ic_shield_slash_critical_24 = 0x7f0807c0;

    public static int mozac_ic_shield_warning_20 = 0x7f0807c1;

    public static int mozac_ic_shield_warning_24 = 0x7f0807c2;

    public static int mozac_ic_shipping_24 = 0x7f0807c3;

    public static int mozac_ic_shopping_24 = 0x7f0807c4;

    public static int mozac_ic_social_tracker_24 = 0x7f0807c5;

    public static int mozac_ic_sort_24 = 0x7f0807c6;

    public static int mozac_ic_sparkle_24 = 0x7f0807c7;

    public static int mozac_ic_star_fill_20 = 0x7f0807c8;

    public static int mozac_ic_star_half_fill_20 = 0x7f0807c9;

    public static int mozac_ic_star_one_half_fill_20 = 0x7f0807ca;

    public static int mozac_ic_stop = 0x7f0807cb;

    public static int mozac_ic_stop_8 = 0x7f0807cc;

    public static int mozac_ic_storage_24 = 0x7f0807cd;

    public static int mozac_ic_storage_slash_24 = 0x7f0807ce;

    public static int mozac_ic_sync_24 = 0x7f0807cf;

    public static int mozac_ic_sync_tabs_24 = 0x7f0807d0;

    public static int mozac_ic_tab = 0x7f0807d1;

    public static int mozac_ic_tab_24 = 0x7f0807d2;

    public static int mozac_ic_tab_badge_fill_20 = 0x7f0807d3;

    public static int mozac_ic_tab_group_24 = 0x7f0807d4;

    public static int mozac_ic_tab_group_close_24 = 0x7f0807d5;

    public static int mozac_ic_tab_new = 0x7f0807d6;

    public static int mozac_ic_tab_number_24 = 0x7f0807d7;

    public static int mozac_ic_tab_tray_24 = 0x7f0807d8;

    public static int mozac_ic_themes_24 = 0x7f0807d9;

    public static int mozac_ic_tool_24 = 0x7f0807da;

    public static int mozac_ic_translate_24 = 0x7f0807db;

    public static int mozac_ic_translate_active_24 = 0x7f0807dc;

    public static int mozac_ic_tree = 0x7f0807dd;

    public static int mozac_ic_update_circle_24 = 0x7f0807de;

    public static int mozac_ic_vacation = 0x7f0807df;

    public static int mozac_ic_warning_24 = 0x7f0807e0;

    public static int mozac_ic_warning_fill_24 = 0x7f0807e1;

    public static int mozac_ic_whats_new_24 = 0x7f0807e2;

    private drawable() {}
  }

  public static final class string {
    public static int mozac_error_asleep = 0x7f100992;

    public static int mozac_error_confused = 0x7f100993;

    public static int mozac_error_eye_roll = 0x7f100994;

    public static int mozac_error_hourglass = 0x7f100995;

    public static int mozac_error_inspect = 0x7f100996;

    public static int mozac_error_lock = 0x7f100997;

    public static int mozac_error_no_internet = 0x7f100998;

    public static int mozac_error_no_internet_connection = 0x7f100999;

    public static int mozac_error_question_file = 0x7f10099a;

    public static int mozac_error_shred_file = 0x7f10099b;

    public static int mozac_error_surprised = 0x7f10099c;

    public static int mozac_error_unplugged = 0x7f10099d;

    private string() {}
  }
}
