package com.ixralio.trimmp3.crop.ringtonesmaker;

public final class R {

    public static final class anim {
        public static int anim_left_to_right = 2130771980;
        public static int anim_right_to_left = 2130771981;
        public static int bottom_sheet_slide_down = 2130771982;
        public static int bottom_sheet_slide_up = 2130771983;
        public static int fadeout = 2130772000;

        private anim() {
        }
    }

    public static final class color {
        public static int bar_color = 2131099711;
        public static int bg_color = 2131099712;
        public static int bg_color_v1 = 2131099713;
        public static int bg_cutter = 2131099714;
        public static int black = 2131099715;
        public static int dark_90 = 2131099745;
        public static int dialog_color = 2131099784;
        public static int green = 2131099793;
        public static int grey = 2131099794;
        public static int grey2 = 2131099795;
        public static int grey_circle = 2131099796;
        public static int ic_launcher_background = 2131099799;
        public static int pink = 2131100456;
        public static int purple = 2131100465;
        public static int purple_200 = 2131100466;
        public static int purple_500 = 2131100467;
        public static int purple_700 = 2131100468;
        public static int shimmerColorFull = 2131100475;
        public static int teal_200 = 2131100482;
        public static int teal_700 = 2131100483;
        public static int text_color_dark = 2131100484;
        public static int thumb_color = 2131100485;
        public static int transparent = 2131100488;
        public static int transparent_dark = 2131100489;
        public static int wave_color = 2131100490;
        public static int white = 2131100491;
        public static int white_v1 = 2131100492;
        public static int yellow = 2131100493;

        private color() {
        }
    }

    public static final class dimen {
        public static int actionBarSize = 2131165265;
        public static int activity_horizontal_margin = 2131165266;
        public static int activity_vertical_margin = 2131165267;
        public static int appbar_padding_top = 2131165303;
        public static int fab_margin = 2131165378;
        public static int form_height = 2131165382;
        public static int grid_space_wallpaper = 2131165383;
        public static int icon_size = 2131165391;
        public static int margin_default = 2131165783;
        public static int margin_large = 2131165784;
        public static int margin_small = 2131165785;
        public static int nav_header_height = 2131166021;
        public static int nav_header_vertical_spacing = 2131166022;
        public static int pageMargin = 2131166038;
        public static int pageMarginAndoffset = 2131166039;
        public static int pagerHeight = 2131166040;
        public static int pagerOffset = 2131166041;
        public static int spacing_large = 2131166043;
        public static int spacing_medium = 2131166044;
        public static int spacing_middle = 2131166045;
        public static int spacing_mlarge = 2131166046;
        public static int spacing_mxlarge = 2131166047;
        public static int spacing_small = 2131166048;
        public static int spacing_smlarge = 2131166049;
        public static int spacing_xlarge = 2131166050;
        public static int spacing_xmedium = 2131166051;
        public static int spacing_xmlarge = 2131166052;
        public static int spacing_xsmall = 2131166053;
        public static int spacing_xxlarge = 2131166054;
        public static int spacing_xxsmall = 2131166055;
        public static int spacing_xxxlarge = 2131166056;
        public static int text_size_button = 2131166065;
        public static int text_size_title_1 = 2131166066;
        public static int text_size_title_2 = 2131166067;
        public static int viewpager_margin_overlap = 2131166076;
        public static int viewpager_margin_overlap_payment = 2131166077;
        public static int wallpaper_corner_radius = 2131166078;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int baseline_keyboard_arrow_down_24 = 2131230983;
        public static int baseline_stop_24 = 2131230984;
        public static int bg_ad = 2131230985;
        public static int bg_call_to_action_ad = 2131230986;
        public static int bg_empty = 2131230987;
        public static int border_radius_10dp = 2131230988;
        public static int border_radius_10dp_1 = 2131230989;
        public static int border_radius_20dp = 2131230990;
        public static int border_radius_20dp_border = 2131230991;
        public static int border_radius_top = 2131230992;
        public static int circular_white_bg = 2131231001;
        public static int circular_white_bg_border = 2131231002;
        public static int clock = 2131231003;
        public static int contact = 2131231025;
        public static int content_cut = 2131231026;
        public static int custom_progress = 2131231027;
        public static int custom_thumb = 2131231028;
        public static int dark_gradient = 2131231029;
        public static int drawer_icon = 2131231035;
        public static int gradient_bg_1 = 2131231038;
        public static int gradient_bg_2 = 2131231039;
        public static int gradient_bg_3 = 2131231040;
        public static int gradient_bg_4 = 2131231041;
        public static int gradient_bg_5 = 2131231042;
        public static int gradient_bg_6 = 2131231043;
        public static int ic_back = 2131231045;
        public static int ic_back_arrow = 2131231046;
        public static int ic_bar = 2131231047;
        public static int ic_call_circular = 2131231052;
        public static int ic_category = 2131231055;
        public static int ic_close_24 = 2131231058;
        public static int ic_crown = 2131231059;
        public static int ic_download = 2131231060;
        public static int ic_drive_file_move = 2131231061;
        public static int ic_end_thumb = 2131231062;
        public static int ic_folder = 2131231063;
        public static int ic_folder_music = 2131231064;
        public static int ic_heart = 2131231065;
        public static int ic_heart_fill = 2131231066;
        public static int ic_heart_fill_pink = 2131231067;
        public static int ic_home = 2131231068;
        public static int ic_more_ver = 2131231073;
        public static int ic_next_24 = 2131231078;
        public static int ic_previous = 2131231079;
        public static int ic_privacy = 2131231080;
        public static int ic_s_icon = 2131231081;
        public static int ic_search = 2131231082;
        public static int ic_share = 2131231084;
        public static int ic_start_thumb = 2131231085;
        public static int ic_trending = 2131231086;
        public static int ic_trim = 2131231087;
        public static int ic_trim_2 = 2131231088;
        public static int ic_zoom_in = 2131231089;
        public static int ic_zoom_out = 2131231090;
        public static int icon_ads = 2131231091;
        public static int loading_bg = 2131231094;
        public static int notification_icon = 2131231161;
        public static int play = 2131231170;
        public static int rectangle_1 = 2131231171;
        public static int reward_ad = 2131231172;
        public static int skip_next = 2131231173;
        public static int skip_previous = 2131231174;
        public static int sound = 2131231175;
        public static int splash_bg = 2131231176;
        public static int stop = 2131231177;
        public static int success = 2131231178;
        public static int x_bg = 2131231182;

        private drawable() {
        }
    }

    public static final class font {
        public static int clashgrotesk_bold = 2131296256;
        public static int clashgrotesk_medium = 2131296257;
        public static int clashgrotesk_regular = 2131296258;

        private font() {
        }
    }

    public static final class id {
        public static int action_search = 2131361856;
        public static int action_settings = 2131361857;
        public static int adView = 2131361862;
        public static int ad_advertiser = 2131361863;
        public static int ad_app_icon = 2131361864;
        public static int ad_body = 2131361865;
        public static int ad_call_to_action = 2131361866;
        public static int ad_headline = 2131361869;
        public static int ad_price = 2131361871;
        public static int ad_stars = 2131361872;
        public static int ad_store = 2131361873;
        public static int appBarLayout = 2131361927;
        public static int app_bar_layout = 2131361928;
        public static int back_arrow = 2131361956;
        public static int bar_all = 2131361961;
        public static int bar_folder = 2131361962;
        public static int btn_decrease = 2131361976;
        public static int btn_decrease_end = 2131361977;
        public static int btn_increase = 2131361978;
        public static int btn_increase_end = 2131361979;
        public static int btn_rate = 2131361980;
        public static int categoryFragment = 2131361983;
        public static int categoryFragmentID = 2131361984;
        public static int category_drawer = 2131361985;
        public static int centerRedHighlight = 2131361989;
        public static int circular_progress_indicator = 2131361998;
        public static int close_dialog = 2131362003;
        public static int collapsingToolbar = 2131362005;
        public static int detailRingtoneFragment = 2131362032;
        public static int detailRingtoneFragmentID = 2131362033;
        public static int download = 2131362041;
        public static int endRedHighlight = 2131362059;
        public static int endThumb = 2131362060;
        public static int etFileName = 2131362065;
        public static int etSearch = 2131362066;
        public static int et_search = 2131362067;
        public static int favoriteFragment = 2131362079;
        public static int favoriteFragmentID = 2131362080;
        public static int favorite_drawer = 2131362081;
        public static int fl_adplaceholder_native = 2131362095;
        public static int full_item = 2131362100;
        public static int homeFragment = 2131362115;
        public static int homeFragmentID = 2131362116;
        public static int image = 2131362124;
        public static int indeterminate_progress_bar = 2131362128;
        public static int ivPremium = 2131362136;
        public static int ivThumb = 2131362137;
        public static int ivThumbStart = 2131362138;
        public static int iv_back = 2131362139;
        public static int iv_cut = 2131362140;
        public static int iv_drawer = 2131362141;
        public static int iv_image = 2131362142;
        public static int iv_like = 2131362143;
        public static int iv_more = 2131362144;
        public static int iv_next = 2131362145;
        public static int iv_previous = 2131362146;
        public static int iv_search = 2131362147;
        public static int iv_set = 2131362148;
        public static int iv_share = 2131362149;
        public static int iv_zoom_in = 2131362150;
        public static int iv_zoom_out = 2131362151;
        public static int llAll = 2131362167;
        public static int llFolder = 2131362168;
        public static int llSuccess = 2131362169;
        public static int ll_category = 2131362170;
        public static int ll_cut = 2131362171;
        public static int ll_cutter = 2131362172;
        public static int ll_favorite = 2131362173;
        public static int ll_folder = 2131362174;
        public static int ll_main = 2131362175;
        public static int ll_set = 2131362176;
        public static int ll_set_alarm = 2131362177;
        public static int ll_set_contact = 2131362178;
        public static int ll_set_notifcation = 2131362179;
        public static int ll_set_ringtone = 2131362180;
        public static int ll_trending = 2131362181;
        public static int ll_trim_middle = 2131362182;
        public static int ll_trim_sides = 2131362183;
        public static int lyt_app_detail = 2131362186;
        public static int lyt_call_to_action = 2131362187;
        public static int main = 2131362189;
        public static int main_content = 2131362190;
        public static int nav_drawer = 2131362258;
        public static int nav_graph = 2131362259;
        public static int nav_host_fragment = 2131362260;
        public static int nav_view = 2131362262;
        public static int nested_drawer_content = 2131362270;
        public static int nested_scroll = 2131362271;
        public static int pbProgress = 2131362310;
        public static int play = 2131362314;
        public static int play_frame = 2131362315;
        public static int privacy_policy_drawer = 2131362320;
        public static int progressBar = 2131362321;
        public static int rbAsc = 2131362327;
        public static int rbDate = 2131362328;
        public static int rbDesc = 2131362329;
        public static int rbDuration = 2131362330;
        public static int rbName = 2131362331;
        public static int rgAsc = 2131362342;
        public static int rgSort = 2131362343;
        public static int ringtones_drawer = 2131362349;
        public static int rl_main = 2131362350;
        public static int rl_type = 2131362351;
        public static int rvFolder = 2131362355;
        public static int rv_category = 2131362356;
        public static int rv_music = 2131362357;
        public static int rv_ringtone = 2131362358;
        public static int rv_ringtones = 2131362359;
        public static int searchFragment = 2131362370;
        public static int searchFragmentID = 2131362371;
        public static int search_icon = 2131362378;
        public static int seekBar = 2131362383;
        public static int seekBarPlay = 2131362384;
        public static int shimmer_layout = 2131362388;
        public static int shimmer_layout_ringonte = 2131362389;
        public static int spBitrate = 2131362405;
        public static int spFormat = 2131362406;
        public static int startRedHighlight = 2131362422;
        public static int startThumb = 2131362423;
        public static int textView2 = 2131362456;
        public static int text_view_watch_ads = 2131362460;
        public static int title = 2131362469;
        public static int toolbar = 2131362473;
        public static int toolbar_title = 2131362474;
        public static int trendingFragment = 2131362489;
        public static int trendingFragmentID = 2131362490;
        public static int trending_drawer = 2131362491;
        public static int tvCacel = 2131362493;
        public static int tvCancel = 2131362494;
        public static int tvCount = 2131362495;
        public static int tvCut = 2131362496;
        public static int tvName = 2131362497;
        public static int tvOk = 2131362498;
        public static int tvSave = 2131362499;
        public static int tvSize = 2131362500;
        public static int tv_allow = 2131362501;
        public static int tv_count = 2131362502;
        public static int tv_duration_end = 2131362503;
        public static int tv_duration_start = 2131362504;
        public static int tv_empty = 2131362505;
        public static int tv_sort_by = 2131362506;
        public static int tv_title = 2131362507;
        public static int tv_title_folder = 2131362508;
        public static int tvste = 2131362509;
        public static int viewPager = 2131362516;
        public static int waveFormView = 2131362524;
        public static int webView = 2131362525;
        public static int webViewFragment = 2131362526;
        public static int webViewFragmentID = 2131362527;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_audio_list = 2131558428;
        public static int activity_cutter = 2131558429;
        public static int activity_main = 2131558430;
        public static int activity_splash = 2131558431;
        public static int ad_unified_small = 2131558432;
        public static int ad_unified_small_horizontal = 2131558433;
        public static int app_bar_layout = 2131558435;
        public static int audio_item = 2131558449;
        public static int category_list_item = 2131558452;
        public static int category_list_item_horizontal = 2131558453;
        public static int column_list_shimmer = 2131558454;
        public static int dialog_sort_by = 2131558472;
        public static int dialog_storage_permission = 2131558473;
        public static int dialog_subscribe = 2131558474;
        public static int drawer_navigation_layout = 2131558475;
        public static int folder_item = 2131558476;
        public static int fragment_category = 2131558477;
        public static int fragment_detail_ringtone = 2131558478;
        public static int fragment_favorite = 2131558479;
        public static int fragment_home = 2131558480;
        public static int fragment_search = 2131558481;
        public static int fragment_trending = 2131558482;
        public static int fragment_webview = 2131558483;
        public static int grid_list_shimmer = 2131558484;
        public static int item_admob_native_ad = 2131558487;
        public static int item_admob_native_ad_horizontal = 2131558488;
        public static int item_pager = 2131558489;
        public static int main_ringtone_list_item = 2131558495;
        public static int mp3_cut_dialog = 2131558529;
        public static int permission_error_dialog = 2131558569;
        public static int set_ringtone_dialog = 2131558573;
        public static int shimmer_layout = 2131558574;
        public static int shimmer_layout_category = 2131558575;
        public static int spinner_item = 2131558576;
        public static int success_dialog = 2131558578;
        public static int success_dialog_v1 = 2131558579;

        private layout() {
        }
    }

    public static final class menu {
        public static int menu_trending = 2131689474;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131755008;
        public static int ic_launcher_foreground = 2131755009;
        public static int ic_launcher_round = 2131755010;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static int nav_graph = 2131820544;

        private navigation() {
        }
    }

    public static final class string {
        public static int ad_unit_id_app_open = 2132017179;
        public static int ad_unit_id_banner = 2132017180;
        public static int ad_unit_id_interstitial = 2132017181;
        public static int ad_unit_id_native = 2132017182;
        public static int ad_unit_id_rewarded = 2132017183;
        public static int admob_app_id = 2132017184;
        public static int alarm_ringtone_set_successfully = 2132017239;
        public static int all = 2132017240;
        public static int allow = 2132017241;
        public static int app_name = 2132017243;
        public static int ascending = 2132017256;
        public static int bitrate = 2132017257;
        public static int cancel = 2132017271;
        public static int categories = 2132017272;
        public static int close = 2132017277;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2132017278;
        public static int contact_ringtone_set_successfully = 2132017297;
        public static int contact_ringtone_success = 2132017298;
        public static int convert = 2132017299;
        public static int cut = 2132017301;
        public static int date = 2132017302;
        public static int default_web_client_id = 2132017303;
        public static int descending = 2132017304;
        public static int discover = 2132017306;
        public static int duration = 2132017307;
        public static int enjoying_our_app_let_us_know_in_a_review = 2132017308;
        public static int error_permission = 2132017311;
        public static int favourites = 2132017318;
        public static int file_name = 2132017319;
        public static int firebase_database_url = 2132017320;
        public static int folder = 2132017321;
        public static int format = 2132017322;
        public static int gcm_defaultSenderId = 2132017323;
        public static int google_api_key = 2132017324;
        public static int google_app_id = 2132017325;
        public static int google_crash_reporting_api_key = 2132017326;
        public static int google_storage_bucket = 2132017327;
        public static int leave_us_a_review = 2132017331;
        public static int mp3_cutter = 2132017370;
        public static int name = 2132017433;
        public static int notification_ringtone_set_successfully = 2132017439;
        public static int ok = 2132017450;
        public static int output_folder = 2132017451;
        public static int permission_storage_info = 2132017457;
        public static int permissions = 2132017458;
        public static int policy_privacy_url = 2132017459;
        public static int project_id = 2132017460;
        public static int publisher_id = 2132017461;
        public static int ringtone = 2132017462;
        public static int ringtone_downloaded_successfully = 2132017463;
        public static int ringtone_set_successfully = 2132017464;
        public static int save_to_media = 2132017472;
        public static int search = 2132017473;
        public static int select_audio = 2132017478;
        public static int set_alarm_sound = 2132017479;
        public static int set_contact = 2132017480;
        public static int set_notification = 2132017481;
        public static int set_ringtone = 2132017482;
        public static int show_loading = 2132017483;
        public static int sort = 2132017486;
        public static int sort_by_ = 2132017487;
        public static int sort_order_ = 2132017488;
        public static int trending = 2132017490;
        public static int watch_video_ad = 2132017491;

        private string() {
        }
    }

    public static final class style {
        public static int BottomSheetDialogAnimation = 2132083015;
        public static int CollapsedTitleTextAppearance = 2132083019;
        public static int ExpandedTitleTextAppearance = 2132083020;
        public static int NoBackgroundDialogTheme = 2132083042;
        public static int Theme_App_Starting = 2132083257;
        public static int Theme_MusicRingtone = 2132083364;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132213760;
        public static int data_extraction_rules = 2132213761;

        private xml() {
        }
    }

    private R() {
    }
}
