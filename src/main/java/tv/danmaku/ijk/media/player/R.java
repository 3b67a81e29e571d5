package tv.danmaku.ijk.media.player;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static final int rl_root = 2131297528;
        public static final int iv_fpv1 = 2131296945;
        public static final int iv_fpv2 = 2131296946;
        public static final int iv_fpv3 = 2131296947;
        public static final int iv_fpv4 = 2131296948;
        public static final int iv_fpv_core = 2131296949;
        public static final int iv_fpv_hor = 2131296950;
        public static final int iv_refresh = 2131297046;
        public static final int iv_take_picture = 2131297072;
        public static final int loading_speed = 2131297278;
        public static final int progress = 2131297387;
        public static final int rl_fpv_control = 2131297490;
        public static final int rl_grid_line = 2131297491;
        public static final int tv_fps = 2131297959;
        public static final int tv_record_time = 2131298095;
        public static final int tv_speed = 2131298154;
        public static final int video = 2131298342;
        public static final int action_record = 2131296331;
    }

    public static final class string {
        private string() {}

        public static final int N_A = 2131755009;
        public static final int TrackType_audio = 2131755016;
        public static final int TrackType_metadata = 2131755017;
        public static final int TrackType_subtitle = 2131755018;
        public static final int TrackType_timedtext = 2131755019;
        public static final int TrackType_unknown = 2131755020;
        public static final int TrackType_video = 2131755021;
        public static final int VideoView_ar_16_9_fit_parent = 2131755022;
        public static final int VideoView_ar_4_3_fit_parent = 2131755023;
        public static final int VideoView_ar_aspect_fill_parent = 2131755024;
        public static final int VideoView_ar_aspect_fit_parent = 2131755025;
        public static final int VideoView_ar_aspect_wrap_content = 2131755026;
        public static final int VideoView_ar_match_parent = 2131755027;
        public static final int VideoView_render_none = 2131755028;
        public static final int VideoView_render_surface_view = 2131755029;
        public static final int VideoView_render_texture_view = 2131755030;
        public static final int pref_key_enable_background_play = 2131756160;
        public static final int pref_key_enable_detached_surface_texture = 2131756161;
        public static final int pref_key_enable_no_view = 2131756162;
        public static final int pref_key_enable_surface_view = 2131756163;
        public static final int pref_key_enable_texture_view = 2131756164;
        public static final int pref_key_last_directory = 2131756165;
        public static final int pref_key_media_codec_handle_resolution_change = 2131756166;
        public static final int pref_key_pixel_format = 2131756167;
        public static final int pref_key_player = 2131756168;
        public static final int pref_key_using_media_codec = 2131756170;
        public static final int pref_key_using_media_codec_auto_rotate = 2131756171;
        public static final int pref_key_using_mediadatasource = 2131756172;
        public static final int pref_key_using_opensl_es = 2131756173;
        public static final int rotate_fpv = 2131756357;
    }

    public static final class anim {
        private anim() {}

        public static final int slide_bottom_in = 2130772016;
        public static final int slide_top_out = 2130772021;
    }

    public static final class layout {
        private layout() {}

        public static final int view_fpv_control = 2131493267;
        public static final int view_fpv_video = 2131493268;
        public static final int view_fpv_video02 = 2131493269;
    }

    public static final class drawable {
        private drawable() {}

        public static final int transparent_dot = 2131231403;
        public static final int red_dot = 2131231311;
        public static final int anim = 2131230813;
        public static final int fpv_line3 = 2131231035;
        public static final int fpv_one = 2131231036;
        public static final int fpv_two = 2131231039;
        public static final int iv_fpv_line = 2131231156;
        public static final int new_videotape_click = 2131231202;
        public static final int new_videotape_white = 2131231203;
        public static final int ic_launcher_background = 2131231083;
        public static final int ic_launcher_foreground = 2131231084;
        public static final int icon_refresh = 2131231138;
        public static final int new_snapshot_btn = 2131231198;
        public static final int icon_core = 2131231131;
        public static final int new_snapshot_click = 2131231199;
        public static final int loading = 2131231164;
        public static final int new_snapshot_white = 2131231200;
        public static final int new_videotape_btn = 2131231201;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int ic_launcher = 2131624060;
        public static final int ic_launcher_round = 2131624061;
        public static final int fpv_one = 2131623966;
        public static final int fpv_cancel = 2131623965;
        public static final int fpv_two = 2131623969;
        public static final int fpv_switch = 2131623968;
        public static final int fpv_show = 2131623967;
    }
}
