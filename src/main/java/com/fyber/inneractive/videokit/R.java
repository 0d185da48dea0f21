package com.fyber.inneractive.videokit;

public final class R {
    private R() {
    }

    public static final class color {

        public static final int ia_endcard_background = 2131034527;
        public static final int ia_endcard_gray = 2131034528;
        public static final int ia_fullscreen_background = 2131034529;
        public static final int ia_mraid_expanded_dimmed_bk = 2131034530;
        public static final int ia_overlay_bg_color = 2131034531;
        public static final int ia_overlay_stroke_color = 2131034532;
        public static final int ia_video_background_color = 2131034533;
        public static final int ia_video_overlay_stroke = 2131034534;
        public static final int ia_video_overlay_text = 2131034535;
        public static final int ia_video_overlay_text_background = 2131034536;
        public static final int ia_video_overlay_text_background_pressed = 2131034537;
        public static final int ia_video_overlay_text_shadow = 2131034538;
        public static final int ia_video_progressbar = 2131034539;
        public static final int ia_video_progressbar_background = 2131034540;
        public static final int ia_video_progressbar_green = 2131034541;
        public static final int ia_video_transparent_overlay = 2131034542;

        private color() {
        }
    }

    public static final class dimen {
        public static final int ia_bg_corner_radius = 2131100122;
        public static final int ia_button_padding_lateral = 2131100123;
        public static final int ia_endcard_button_margin_bottom = 2131100124;
        public static final int ia_endcard_button_padding_vertical = 2131100125;
        public static final int ia_endcard_overlay_button_height_large = 2131100126;
        public static final int ia_endcard_overlay_button_height_medium = 2131100127;
        public static final int ia_endcard_overlay_button_width_large = 2131100128;
        public static final int ia_endcard_overlay_button_width_medium = 2131100129;
        public static final int ia_image_control_padding = 2131100130;
        public static final int ia_image_control_size = 2131100131;
        public static final int ia_inner_drawable_padding = 2131100132;
        public static final int ia_overlay_control_margin = 2131100133;
        public static final int ia_overlay_stroke_width = 2131100134;
        public static final int ia_play_button_size = 2131100135;
        public static final int ia_progress_bar_height = 2131100136;
        public static final int ia_round_control_padding = 2131100137;
        public static final int ia_round_control_size = 2131100138;
        public static final int ia_round_overlay_radius = 2131100139;
        public static final int ia_video_control_margin = 2131100140;
        public static final int ia_video_overlay_button_width = 2131100141;
        public static final int ia_video_overlay_text_large = 2131100142;
        public static final int ia_video_overlay_text_large_plus = 2131100143;
        public static final int ia_video_overlay_text_small = 2131100144;
        public static final int ia_video_text_padding = 2131100145;

        private dimen() {
        }
    }

    public static final class drawable {

        public static final int bg_circle_overlay = 2131165884;
        public static final int bg_green = 2131165885;
        public static final int bg_green_medium = 2131165886;
        public static final int bg_text_overlay = 2131165887;
        public static final int ia_close = 2131165896;
        public static final int ia_collapse = 2131165897;
        public static final int ia_expand = 2131165898;
        public static final int ia_ib_background = 2131165899;
        public static final int ia_ib_close = 2131165900;
        public static final int ia_ib_left_arrow = 2131165901;
        public static final int ia_ib_refresh = 2131165902;
        public static final int ia_ib_right_arrow = 2131165903;
        public static final int ia_ib_unleft_arrow = 2131165904;
        public static final int ia_ib_unright_arrow = 2131165905;
        public static final int ia_mute = 2131165906;
        public static final int ia_play = 2131165907;
        public static final int ia_progress_bar_drawable = 2131165908;
        public static final int ia_round_overlay_bg = 2131165909;
        public static final int ia_round_overlay_bg_with_close = 2131165910;
        public static final int ia_sel_expand_collapse = 2131165911;
        public static final int ia_sel_mute = 2131165912;
        public static final int ia_unmute = 2131165913;

        private drawable() {
        }
    }

    public static final class id {

        public static final int ia_ad_content = 2131231817;
        public static final int ia_b_end_card_call_to_action = 2131231818;
        public static final int ia_buffering_overlay = 2131231819;
        public static final int ia_close_button_background_item = 2131231820;
        public static final int ia_close_button_item = 2131231821;
        public static final int ia_default_endcard_video_overlay = 2131231822;
        public static final int ia_endcard_video_overlay = 2131231823;
        public static final int ia_iv_additional_close_button = 2131231824;
        public static final int ia_iv_close_button = 2131231825;
        public static final int ia_iv_expand_collapse_button = 2131231826;
        public static final int ia_iv_last_frame = 2131231827;
        public static final int ia_iv_mute_button = 2131231828;
        public static final int ia_iv_play_button = 2131231829;
        public static final int ia_ll_close_button = 2131231830;
        public static final int ia_paused_video_overlay = 2131231831;
        public static final int ia_texture_view_host = 2131231832;
        public static final int ia_tv_call_to_action = 2131231833;
        public static final int ia_tv_close_button = 2131231834;
        public static final int ia_tv_remaining_time = 2131231835;
        public static final int ia_tv_skip = 2131231836;
        public static final int ia_video_progressbar = 2131231837;
        public static final int inn_texture_view = 2131231840;
        public static final int inneractive_vast_endcard_gif = 2131231842;
        public static final int inneractive_vast_endcard_html = 2131231843;
        public static final int inneractive_vast_endcard_iframe = 2131231844;
        public static final int inneractive_vast_endcard_static = 2131231845;
        public static final int inneractive_webview_internal_browser = 2131231846;
        public static final int inneractive_webview_mraid = 2131231847;
        public static final int inneractive_webview_vast_endcard = 2131231848;
        public static final int inneractive_webview_vast_vpaid = 2131231849;
        public static final int mraid_video_view = 2131231916;

        private id() {
        }
    }

    public static final class integer {

        public static final int ia_ib_button_size_dp = 2131296268;
        public static final int ia_ib_toolbar_height_dp = 2131296269;

        private integer() {
        }
    }

    public static final class layout {

        public static final int ia_buffering_overlay = 2131427576;
        public static final int ia_default_video_end_card = 2131427577;
        public static final int ia_fullscreen_activity = 2131427578;
        public static final int ia_rich_media_video = 2131427579;
        public static final int ia_video_view = 2131427580;

        private layout() {
        }
    }

    public static final class string {

        public static final int ia_str_video_error = 2131559041;
        public static final int ia_video_before_skip_format = 2131559042;
        public static final int ia_video_install_now_text = 2131559043;
        public static final int ia_video_skip_text = 2131559044;

        private string() {
        }
    }

    public static final class style {

        public static final int InneractiveAppTheme_Home = 2131624456;
        public static final int ia_bottom_left_overlay = 2131624750;
        public static final int ia_bottom_right_overlay = 2131624751;
        public static final int ia_expand_collapse_button_style = 2131624752;
        public static final int ia_mute_button_style = 2131624753;
        public static final int ia_play_button_style = 2131624754;
        public static final int ia_top_left_overlay = 2131624755;
        public static final int ia_top_right_overlay = 2131624756;
        public static final int ia_tv_call_to_action_style = 2131624757;
        public static final int ia_tv_remaining_time_style = 2131624758;
        public static final int ia_tv_skip_style = 2131624759;
        public static final int ia_video_overlay_text_view = 2131624760;
        public static final int ia_video_progressbar_style = 2131624761;

        private style() {
        }
    }
}
