package com.tallalix.zxing;

public final class R {
   public R() {
   }

   public static final class id {
      public static final int auto_focus = 2131820548;
      public static final int capture_container = 2131820550;
      public static final int capture_crop_view = 2131820551;
      public static final int capture_flash = 2131820552;
      public static final int capture_mask_bottom = 2131821037;
      public static final int capture_mask_left = 2131821038;
      public static final int capture_mask_right = 2131821039;
      public static final int capture_mask_top = 2131821035;
      public static final int capture_preview = 2131820553;
      public static final int capture_scan_line = 2131820554;
      public static final int decode = 2131820559;
      public static final int decode_failed = 2131820560;
      public static final int decode_succeeded = 2131820561;
      public static final int quit = 2131820584;
      public static final int restart_preview = 2131820587;
      public static final int return_scan_result = 2131820588;
      public static final int status_view = 2131821802;
      public static final int tv_tip = 2131821036;
      public static final int viewfinder_view = 2131821030;

      public id() {
      }
   }

   public static final class style {
      public static final int CaptureTheme = 2131427551;

      public style() {
      }
   }

   public static final class layout {
      public static final int activity_qr_scan = 2130903197;
      public static final int capture = 2130903255;

      public layout() {
      }
   }

   public static final class string {
      public static final int app_name = 2131296351;
      public static final int app_picker_name = 2131296352;
      public static final int bookmark_picker_name = 2131296381;
      public static final int button_add_calendar = 2131296389;
      public static final int button_add_contact = 2131296390;
      public static final int button_book_search = 2131296391;
      public static final int button_cancel = 2131296392;
      public static final int button_custom_product_search = 2131296393;
      public static final int button_dial = 2131296394;
      public static final int button_email = 2131296395;
      public static final int button_get_directions = 2131296396;
      public static final int button_mms = 2131296397;
      public static final int button_ok = 2131296303;
      public static final int button_open_browser = 2131296398;
      public static final int button_product_search = 2131296399;
      public static final int button_search_book_contents = 2131296400;
      public static final int button_share_app = 2131296401;
      public static final int button_share_bookmark = 2131296402;
      public static final int button_share_by_email = 2131296403;
      public static final int button_share_by_sms = 2131296404;
      public static final int button_share_clipboard = 2131296405;
      public static final int button_share_contact = 2131296406;
      public static final int button_show_map = 2131296407;
      public static final int button_sms = 2131296408;
      public static final int button_web_search = 2131296409;
      public static final int button_wifi = 2131296410;
      public static final int contents_contact = 2131296508;
      public static final int contents_email = 2131296509;
      public static final int contents_location = 2131296510;
      public static final int contents_phone = 2131296511;
      public static final int contents_sms = 2131296512;
      public static final int contents_text = 2131296513;
      public static final int history_clear_one_history_text = 2131296793;
      public static final int history_clear_text = 2131296794;
      public static final int history_email_title = 2131296795;
      public static final int history_empty = 2131296796;
      public static final int history_empty_detail = 2131296797;
      public static final int history_send = 2131296798;
      public static final int history_title = 2131296799;
      public static final int menu_encode_mecard = 2131296899;
      public static final int menu_encode_vcard = 2131296900;
      public static final int menu_help = 2131296901;
      public static final int menu_history = 2131296902;
      public static final int menu_settings = 2131296903;
      public static final int menu_share = 2131296904;
      public static final int msg_bulk_mode_scanned = 2131296956;
      public static final int msg_camera_framework_bug = 2131296957;
      public static final int msg_default_format = 2131296958;
      public static final int msg_default_meta = 2131296959;
      public static final int msg_default_mms_subject = 2131296960;
      public static final int msg_default_status = 2131296961;
      public static final int msg_default_time = 2131296962;
      public static final int msg_default_type = 2131296963;
      public static final int msg_encode_contents_failed = 2131296964;
      public static final int msg_error = 2131296965;
      public static final int msg_google_books = 2131296966;
      public static final int msg_google_product = 2131296967;
      public static final int msg_intent_failed = 2131296968;
      public static final int msg_invalid_value = 2131296969;
      public static final int msg_redirect = 2131296970;
      public static final int msg_sbc_book_not_searchable = 2131296971;
      public static final int msg_sbc_failed = 2131296972;
      public static final int msg_sbc_no_page_returned = 2131296973;
      public static final int msg_sbc_page = 2131296974;
      public static final int msg_sbc_results = 2131296975;
      public static final int msg_sbc_searching_book = 2131296976;
      public static final int msg_sbc_snippet_unavailable = 2131296977;
      public static final int msg_share_explanation = 2131296978;
      public static final int msg_share_text = 2131296979;
      public static final int msg_sure = 2131296980;
      public static final int msg_unmount_usb = 2131296981;
      public static final int preferences_actions_title = 2131297279;
      public static final int preferences_auto_focus_title = 2131297280;
      public static final int preferences_auto_open_web_title = 2131297281;
      public static final int preferences_bulk_mode_summary = 2131297282;
      public static final int preferences_bulk_mode_title = 2131297283;
      public static final int preferences_copy_to_clipboard_title = 2131297284;
      public static final int preferences_custom_product_search_summary = 2131297285;
      public static final int preferences_custom_product_search_title = 2131297286;
      public static final int preferences_decode_1D_industrial_title = 2131297287;
      public static final int preferences_decode_1D_product_title = 2131297288;
      public static final int preferences_decode_Aztec_title = 2131297289;
      public static final int preferences_decode_Data_Matrix_title = 2131297290;
      public static final int preferences_decode_PDF417_title = 2131297291;
      public static final int preferences_decode_QR_title = 2131297292;
      public static final int preferences_device_bug_workarounds_title = 2131297293;
      public static final int preferences_disable_barcode_scene_mode_title = 2131297294;
      public static final int preferences_disable_continuous_focus_summary = 2131297295;
      public static final int preferences_disable_continuous_focus_title = 2131297296;
      public static final int preferences_disable_exposure_title = 2131297297;
      public static final int preferences_disable_metering_title = 2131297298;
      public static final int preferences_front_light_auto = 2131297299;
      public static final int preferences_front_light_off = 2131297300;
      public static final int preferences_front_light_on = 2131297301;
      public static final int preferences_front_light_summary = 2131297302;
      public static final int preferences_front_light_title = 2131297303;
      public static final int preferences_general_title = 2131297304;
      public static final int preferences_history_summary = 2131297305;
      public static final int preferences_history_title = 2131297306;
      public static final int preferences_invert_scan_summary = 2131297307;
      public static final int preferences_invert_scan_title = 2131297308;
      public static final int preferences_name = 2131297309;
      public static final int preferences_orientation_title = 2131297310;
      public static final int preferences_play_beep_title = 2131297311;
      public static final int preferences_remember_duplicates_summary = 2131297312;
      public static final int preferences_remember_duplicates_title = 2131297313;
      public static final int preferences_result_title = 2131297314;
      public static final int preferences_scanning_title = 2131297315;
      public static final int preferences_search_country = 2131297316;
      public static final int preferences_supplemental_summary = 2131297317;
      public static final int preferences_supplemental_title = 2131297318;
      public static final int preferences_vibrate_title = 2131297319;
      public static final int result_address_book = 2131297433;
      public static final int result_calendar = 2131297434;
      public static final int result_email_address = 2131297435;
      public static final int result_geo = 2131297436;
      public static final int result_isbn = 2131297437;
      public static final int result_product = 2131297438;
      public static final int result_sms = 2131297439;
      public static final int result_tel = 2131297440;
      public static final int result_text = 2131297441;
      public static final int result_uri = 2131297442;
      public static final int result_wifi = 2131297443;
      public static final int sbc_name = 2131297457;
      public static final int scan_qr_code_prompt = 2131297465;
      public static final int wifi_changing_network = 2131297826;

      public string() {
      }
   }

   public static final class raw {
      public static final int notificationsound = 2131230721;
      public static final int qr_sacn = 2131230723;

      public raw() {
      }
   }

   public static final class drawable {
      public static final int flash_default = 2130837773;
      public static final int flash_open = 2130837774;
      public static final int qr_scan_mask = 2130838518;
      public static final int qrcode_scan_corner = 2130838519;
      public static final int qrcode_scan_line = 2130838520;

      public drawable() {
      }
   }

   public static final class dimen {
      public static final int half_padding = 2131361955;
      public static final int standard_padding = 2131362018;

      public dimen() {
      }
   }

   public static final class color {
      public static final int contents_text = 2131689566;
      public static final int encode_view = 2131689609;
      public static final int possible_result_points = 2131689653;
      public static final int result_minor_text = 2131689667;
      public static final int result_points = 2131689668;
      public static final int result_text = 2131689669;
      public static final int result_view = 2131689670;
      public static final int status_text = 2131689687;
      public static final int transparent = 2131689733;
      public static final int viewfinder_laser = 2131689735;
      public static final int viewfinder_mask = 2131689736;

      public color() {
      }
   }
}
