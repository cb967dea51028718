package com.ralberex.engine;

public final class R {
    public static final class bool {
        public static final int anyv_ace_switch = 2131361797;
        public static final int anyv_agc_switch = 2131361798;
        public static final int anyv_ans_switch = 2131361799;
        public static final int anyv_capture_2_render_switch = 2131361800;
        public static final int anyv_cup_info_switch = 2131361801;
        public static final int anyv_enable_use_open_sles = 2131361802;
        public static final int anyv_im_switch = 2131361803;
        public static final int anyv_open_gl_switch = 2131361804;
        public static final int anyv_vad_switch = 2131361805;
        public static final int anyv_vage_switch = 2131361806;
        public static final int anyv_video_hwdecoder = 2131361807;
        public static final int anyv_video_hwencoder = 2131361808;
    }

    public static final class integer {
        public static final int anyv_agc_mode = 2131427332;
        public static final int anyv_ans_mode = 2131427333;
        public static final int anyv_capture_bit_rate = 2131427334;
        public static final int anyv_capture_frame_rate = 2131427335;
        public static final int anyv_capture_height = 2131427336;
        public static final int anyv_capture_id = 2131427337;
        public static final int anyv_capture_video_codec = 2131427338;
        public static final int anyv_capture_width = 2131427339;
        public static final int anyv_float_capture_switch = 2131427340;
    }

    public static final class string {
        public static final int app_name = 2131165271;
        public static final int content_description_mark = 2131165204;
        public static final int error_access_denied = 2131165205;
        public static final int error_deny_knock = 2131165206;
        public static final int error_exception = 2131165207;
        public static final int error_fail_connect = 2131165208;
        public static final int error_invalid_arg = 2131165209;
        public static final int error_invalid_session = 2131165210;
        public static final int error_multi_deny_knock = 2131165211;
        public static final int error_need_room_passwd = 2131165212;
        public static final int error_network_invalid = 2131165213;
        public static final int error_other_login = 2131165410;
        public static final int error_password_error = 2131165214;
        public static final int error_permission_invalid = 2131165215;
        public static final int error_relogin_im = 2131165216;
        public static final int error_relogin_room = 2131165217;
        public static final int error_room_locked = 2131165218;
        public static final int error_room_not_found = 2131165219;
        public static final int error_room_off = 2131165220;
        public static final int error_room_over_time = 2131165221;
        public static final int error_room_overflow = 2131165222;
        public static final int error_same_login = 2131165411;
        public static final int error_server_business = 2131165223;
        public static final int error_server_cas_disconnect = 2131165224;
        public static final int error_server_cas_failed = 2131165225;
        public static final int error_server_error = 2131165226;
        public static final int error_server_invalid = 2131165227;
        public static final int error_time_out = 2131165228;
        public static final int error_unkown = 2131165229;
        public static final int error_used_timeout = 2131165230;
        public static final int error_user_not_found = 2131165231;
        public static final int error_verify_failed = 2131165232;
        public static final int pref_ace_switch_key = 2131165592;
        public static final int pref_agc_mode_key = 2131165593;
        public static final int pref_agc_switch_key = 2131165594;
        public static final int pref_ans_mode_key = 2131165595;
        public static final int pref_ans_switch_key = 2131165596;
        public static final int pref_audio_codec_key = 2131165597;
        public static final int pref_audio_fec_key = 2131165598;
        public static final int pref_capture2render_switch_key = 2131165599;
        public static final int pref_capture_bit_rate_key = 2131165600;
        public static final int pref_capture_codec_key = 2131165601;
        public static final int pref_capture_frame_rate_key = 2131165602;
        public static final int pref_capture_height_key = 2131165603;
        public static final int pref_capture_index_key = 2131165604;
        public static final int pref_capture_width_key = 2131165605;
        public static final int pref_cpuinfo_switch_key = 2131165606;
        public static final int pref_enableuseopensles_switch_key = 2131165607;
        public static final int pref_floatcapture_switch_key = 2131165608;
        public static final int pref_im_switch_key = 2131165609;
        public static final int pref_name_key = 2131165610;
        public static final int pref_opengl_switch_key = 2131165611;
        public static final int pref_vad_switch_key = 2131165612;
        public static final int pref_vgate_switch_key = 2131165613;
    }
}
