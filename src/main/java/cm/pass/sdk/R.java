package cm.pass.sdk;

public final class R {
	private R() {
	}

	public static final class anim {
		public static int umcsdk_anim_loading = 2130772029;

		private anim() {
		}
	}

	public static final class dimen {
		public static int umcsdk_btn_height = 2131165691;

		public static int umcsdk_capaids_margin = 2131165692;

		public static int umcsdk_dimen_eight = 2131165693;

		public static int umcsdk_dimen_fifteen = 2131165694;

		public static int umcsdk_dimen_ten = 2131165695;

		public static int umcsdk_dimen_twenty = 2131165696;

		public static int umcsdk_font_eighteen = 2131165697;

		public static int umcsdk_font_eleven = 2131165698;

		public static int umcsdk_font_fourteen = 2131165699;

		public static int umcsdk_font_seventeen = 2131165700;
		public static int umcsdk_font_sixteen = 2131165701;
		public static int umcsdk_font_ten = 2131165702;
		public static int umcsdk_font_thirteen = 2131165703;
		public static int umcsdk_font_twenteen = 2131165704;
		public static int umcsdk_loginbtn_left = 2131165705;
		public static int umcsdk_loginbtn_margin = 2131165706;
		public static int umcsdk_min_width = 2131165707;
		public static int umcsdk_mobilelogo_margin = 2131165708;
		public static int umcsdk_padding_account = 2131165709;
		public static int umcsdk_padding_container = 2131165710;
		public static int umcsdk_server_checkbox_size = 2131165711;
		public static int umcsdk_server_clause_margin = 2131165712;
		public static int umcsdk_smscode_login_margin = 2131165713;
		public static int umcsdk_smscode_margin = 2131165714;
		public static int umcsdk_title_height = 2131165715;
		public static int umcsdk_version_margin = 2131165716;

		private dimen() {
		}
	}

	public static final class drawable {
		public static int umcsdk_check_image = 2131231212;
		public static int umcsdk_dialog_loading = 2131231213;
		public static int umcsdk_exception_bg = 2131231214;
		public static int umcsdk_exception_icon = 2131231215;
		public static int umcsdk_get_smscode_btn_bg = 2131231216;
		public static int umcsdk_load_complete_w = 2131231217;
		public static int umcsdk_load_dot_white = 2131231218;
		public static int umcsdk_loading = 2131231219;
		public static int umcsdk_login_btn_bg = 2131231220;
		public static int umcsdk_login_btn_normal = 2131231221;
		public static int umcsdk_login_btn_press = 2131231222;
		public static int umcsdk_login_btn_unable = 2131231223;
		public static int umcsdk_mobile_logo = 2131231224;
		public static int umcsdk_return_bg = 2131231225;
		public static int umcsdk_shape_input = 2131231226;
		public static int umcsdk_sms_normal = 2131231227;
		public static int umcsdk_sms_press = 2131231228;
		public static int umcsdk_sms_unable = 2131231229;
		public static int umcsdk_toast_bg = 2131231230;
		public static int umcsdk_uncheck_image = 2131231231;

		private drawable() {
		}
	}

	public static final class string {

		public static int umcsdk_account_login = 2131821789;
		public static int umcsdk_account_name = 2131821790;
		public static int umcsdk_auto_login = 2131821791;
		public static int umcsdk_auto_login_ing = 2131821792;
		public static int umcsdk_capability = 2131821793;
		public static int umcsdk_capaids_text = 2131821794;
		public static int umcsdk_cmcc_wap = 2131821796;
		public static int umcsdk_cmcc_wifi = 2131821797;
		public static int umcsdk_get = 2131821798;
		public static int umcsdk_get_sms_code = 2131821799;
		public static int umcsdk_getphonenumber_timeout = 2131821800;
		public static int umcsdk_getsmscode_failure = 2131821801;
		public static int umcsdk_hint_passwd = 2131821802;
		public static int umcsdk_hint_username = 2131821803;
		public static int umcsdk_local_mobile = 2131821804;
		public static int umcsdk_login = 2131821805;
		public static int umcsdk_login_account_info_expire = 2131821806;
		public static int umcsdk_login_failure = 2131821807;
		public static int umcsdk_login_ing = 2131821808;
		public static int umcsdk_login_limit = 2131821809;
		public static int umcsdk_login_other_number = 2131821810;
		public static int umcsdk_login_owner_number = 2131821811;
		public static int umcsdk_login_success = 2131821812;
		public static int umcsdk_network_error = 2131821813;
		public static int umcsdk_oauth_version_name = 2131821814;
		public static int umcsdk_openapi_error = 2131821815;
		public static int umcsdk_other_wap = 2131821816;
		public static int umcsdk_other_wifi = 2131821817;
		public static int umcsdk_permission = 2131821818;
		public static int umcsdk_permission_no = 2131821819;
		public static int umcsdk_permission_ok = 2131821820;
		public static int umcsdk_permission_tips = 2131821821;
		public static int umcsdk_phonenumber_failure = 2131821822;
		public static int umcsdk_pref_about = 2131821823;
		public static int umcsdk_pref_item1 = 2131821824;
		public static int umcsdk_pref_item2 = 2131821825;
		public static int umcsdk_pref_value1 = 2131821826;
		public static int umcsdk_pref_value2 = 2131821827;
		public static int umcsdk_sms_login = 2131821828;
		public static int umcsdk_smscode_error = 2131821829;
		public static int umcsdk_smscode_wait_time = 2131821830;
		public static int umcsdk_smslogin_failure = 2131821831;
		public static int umcsdk_sure = 2131821832;
		public static int umcsdk_switch_account = 2131821833;
		public static int umcsdk_verify_identity = 2131821834;

		public static int umcsdk_version_name = 2131821835;

		private string() {
		}
	}
}
