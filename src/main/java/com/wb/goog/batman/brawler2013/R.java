package com.wb.goog.batman.brawler2013;

public final class R {
	 public static final class attr {
			public static final int cameraBearing = 0x7f010016;
			public static final int cameraTargetLat = 0x7f010017;
			public static final int cameraTargetLng = 0x7f010018;
			public static final int cameraTilt = 0x7f010019;
			public static final int cameraZoom = 0x7f01001a;
			public static final int mapType = 0x7f010015;
			public static final int uiCompass = 0x7f01001b;
			public static final int uiRotateGestures = 0x7f01001c;
			public static final int uiScrollGestures = 0x7f01001d;
			public static final int uiTiltGestures = 0x7f01001e;
			public static final int uiZoomControls = 0x7f01001f;
			public static final int uiZoomGestures = 0x7f010020;
			public static final int useViewLifecycle = 0x7f010021;
			public static final int zOrderOnTop = 0x7f010022;
			
			public static final int show_pictures = 0x7f010000;
			public static final int extra_fields = 0x7f010001;
			public static final int show_title_bar = 0x7f010002;
			public static final int title_text = 0x7f010003;
			public static final int done_button_text = 0x7f010004;
			public static final int title_bar_background = 0x7f010005;
			public static final int done_button_background = 0x7f010006;
			public static final int multi_select = 0x7f010007;
			public static final int radius_in_meters = 0x7f010008;
			public static final int results_limit = 0x7f010009;
			public static final int search_text = 0x7f01000a;
			public static final int show_search_box = 0x7f01000b;
			public static final int confirm_logout = 0x7f01000c;
			public static final int fetch_user_info = 0x7f01000d;
			public static final int login_text = 0x7f01000e;
			public static final int logout_text = 0x7f01000f;
			public static final int adSize = 0x7f010012;
			public static final int adSizes = 0x7f010013;
			public static final int adUnitId = 0x7f010014;
			public static final int preset_size = 0x7f010010;
			public static final int is_cropped = 0x7f010011;
	}
	
	public static final class styleable {
		public static final int[] AdsAttrs = {0x7f010012, 0x7f010013, 0x7f010014};
		public static final int AdsAttrs_adSize = 0;
		public static final int AdsAttrs_adSizes = 1;
		public static final int AdsAttrs_adUnitId = 2;
		
		public static final int[] MapAttrs = {0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a,
				0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022};
		public static final int MapAttrs_mapType = 0;
		public static final int MapAttrs_cameraBearing = 1;
		public static final int MapAttrs_cameraTargetLat = 2;
		public static final int MapAttrs_cameraTargetLng = 3;
		public static final int MapAttrs_cameraTilt = 4;
		public static final int MapAttrs_cameraZoom = 5;
		public static final int MapAttrs_uiCompass = 6;
		public static final int MapAttrs_uiRotateGestures = 7;
		public static final int MapAttrs_uiScrollGestures = 8;
		public static final int MapAttrs_uiTiltGestures = 9;
		public static final int MapAttrs_uiZoomControls = 10;
		public static final int MapAttrs_uiZoomGestures = 11;
		public static final int MapAttrs_useViewLifecycle = 12;
		public static final int MapAttrs_zOrderOnTop = 13;
		
		public static final int[] com_facebook_friend_picker_fragment = {0x7f010007};
		public static final int com_facebook_friend_picker_fragment_multi_select = 0;
		
		public static final int[] com_facebook_login_view = {0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f};
		public static final int com_facebook_login_view_confirm_logout = 0;
		public static final int com_facebook_login_view_fetch_user_info = 1;
		public static final int com_facebook_login_view_login_text = 2;
		public static final int com_facebook_login_view_logout_text = 3;
		
		public static final int[] com_facebook_picker_fragment = {0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
				0x7f010004, 0x7f010005, 0x7f010006};
		public static final int com_facebook_picker_fragment_show_pictures = 0;
		public static final int com_facebook_picker_fragment_extra_fields = 1;
		public static final int com_facebook_picker_fragment_show_title_bar = 2;
		public static final int com_facebook_picker_fragment_title_text = 3;
		public static final int com_facebook_picker_fragment_done_button_text = 4;
		public static final int com_facebook_picker_fragment_title_bar_background = 5;
		public static final int com_facebook_picker_fragment_done_button_background = 6;
		
		public static final int[] com_facebook_place_picker_fragment = {0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b};
		public static final int com_facebook_place_picker_fragment_radius_in_meters = 0;
		public static final int com_facebook_place_picker_fragment_results_limit = 1;
		public static final int com_facebook_place_picker_fragment_search_text = 2;
		public static final int com_facebook_place_picker_fragment_show_search_box = 3;
		
		public static final int[] com_facebook_profile_picture_view = {0x7f010010, 0x7f010011};
		public static final int com_facebook_profile_picture_view_preset_size = 0;
		public static final int com_facebook_profile_picture_view_is_cropped = 1;
	}
	
	public static final class raw {
		public static final int amazon_gc_prototype = 0x7f050000;
		public static final int loading = 0x7f050001;
	}
	
	public static final class drawable {
		public static final int btn_check_on=0x7f020000;
		public static final int checkbox_style=0x7f020001;
		public static final int close=0x7f020002;
		public static final int com_facebook_button_blue=0x7f020003;
		public static final int com_facebook_button_blue_focused=0x7f020004;
		public static final int com_facebook_button_blue_normal=0x7f020005;
		public static final int com_facebook_button_blue_pressed=0x7f020006;
		public static final int com_facebook_button_check=0x7f020007;
		public static final int com_facebook_button_check_off=0x7f020008;
		public static final int com_facebook_button_check_on=0x7f020009;
		public static final int com_facebook_button_grey_focused=0x7f02000a;
		public static final int com_facebook_button_grey_normal=0x7f02000b;
		public static final int com_facebook_button_grey_pressed=0x7f02000c;
		public static final int com_facebook_close=0x7f02000d;
		public static final int com_facebook_inverse_icon=0x7f02000e;
		public static final int com_facebook_list_divider=0x7f02000f;
		public static final int com_facebook_list_section_header_background=0x7f020010;
		public static final int com_facebook_loginbutton_silver=0x7f020011;
		public static final int com_facebook_logo=0x7f020012;
		public static final int com_facebook_picker_list_focused=0x7f020014;
		public static final int com_facebook_picker_item_background=0x7f020013;
		public static final int com_facebook_picker_list_longpressed=0x7f020015;
		public static final int com_facebook_picker_list_pressed=0x7f020016;
		public static final int com_facebook_picker_list_selector=0x7f020017;
		public static final int com_facebook_picker_list_selector_background_transition=0x7f020018;
		public static final int com_facebook_picker_list_selector_disabled=0x7f020019;
		public static final int com_facebook_picker_magnifier=0x7f02001a;
		public static final int com_facebook_picker_top_button=0x7f02001b;
		public static final int com_facebook_place_default_icon=0x7f02001c;
		public static final int com_facebook_profile_default_icon=0x7f02001d;
		public static final int com_facebook_profile_picture_blank_portrait=0x7f02001e;
		public static final int com_facebook_profile_picture_blank_square=0x7f02001f;
		public static final int com_facebook_top_background=0x7f020020;
		public static final int com_facebook_top_button=0x7f020021;
		public static final int com_facebook_usersettingsfragment_background_gradient=0x7f020022;
		public static final int common_signin_btn_icon_dark=0x7f020023;
		public static final int common_signin_btn_icon_disabled_dark=0x7f020024;
		public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020025;
		public static final int common_signin_btn_icon_disabled_focus_light=0x7f020026;
		public static final int common_signin_btn_icon_disabled_light=0x7f020027;
		public static final int common_signin_btn_icon_focus_dark=0x7f020028;
		public static final int common_signin_btn_icon_focus_light=0x7f020029;
		public static final int common_signin_btn_icon_light=0x7f02002a;
		public static final int common_signin_btn_icon_normal_dark=0x7f02002b;
		public static final int common_signin_btn_icon_normal_light=0x7f02002c;
		public static final int common_signin_btn_icon_pressed_dark=0x7f02002d;
		public static final int common_signin_btn_icon_pressed_light=0x7f02002e;
		public static final int common_signin_btn_text_dark=0x7f02002f;
		public static final int common_signin_btn_text_disabled_dark=0x7f020030;
		public static final int common_signin_btn_text_disabled_focus_dark=0x7f020031;
		public static final int common_signin_btn_text_disabled_focus_light=0x7f020032;
		public static final int common_signin_btn_text_disabled_light=0x7f020033;
		public static final int common_signin_btn_text_focus_dark=0x7f020034;
		public static final int common_signin_btn_text_focus_light=0x7f020035;
		public static final int common_signin_btn_text_light=0x7f020036;
		public static final int common_signin_btn_text_normal_dark=0x7f020037;
		public static final int common_signin_btn_text_normal_light=0x7f020038;
		public static final int common_signin_btn_text_pressed_dark=0x7f020039;
		public static final int common_signin_btn_text_pressed_light=0x7f02003a;
		public static final int gc_overlay_spinner=0x7f02003b;
		public static final int ic_launcher=0x7f02003c;
		public static final int ic_plusone_medium_off_client=0x7f02003d;
		public static final int ic_plusone_small_off_client=0x7f02003e;
		public static final int ic_plusone_standard_off_client=0x7f02003f;
		public static final int ic_plusone_tall_off_client=0x7f020040;
		public static final int icon=0x7f020041;
		public static final int notify_panel_notification_icon_bg=0x7f020042;
		public static final int rounded_corners=0x7f020043;
		public static final int spinner_1=0x7f020044;
		public static final int spinner_10=0x7f020045;
		public static final int spinner_11=0x7f020046;
		public static final int spinner_12=0x7f020047;
		public static final int spinner_2=0x7f020048;
		public static final int spinner_3=0x7f020049;
		public static final int spinner_4=0x7f02004a;
		public static final int spinner_5=0x7f02004b;
		public static final int spinner_6=0x7f02004c;
		public static final int spinner_7=0x7f02004d;
		public static final int spinner_8=0x7f02004e;
		public static final int spinner_9=0x7f02004f;
		public static final int splash=0x7f020050;
		public static final int wb_background=0x7f020051;
		public static final int com_facebook_picker_default_separator_color=0x7f020052;
	}

	public static final class style
	{
		public static final int ButtonBackground=0x7f06000c;
		public static final int GCAlert=0x7f060001;
		public static final int GCOverlay=0x7f060000;
		public static final int NotificationText=0x7f060009;
		public static final int NotificationTextSecondary=0x7f06000d;
		public static final int NotificationTextShadow=0x7f06000a;
		public static final int NotificationTitle=0x7f06000b;
		public static final int com_facebook_loginview_default_style=0x7f060007;
		public static final int com_facebook_loginview_silver_style=0x7f060008;
		public static final int AppBaseTheme=0x7f060002;
		public static final int AppTheme=0x7f060003;
		public static final int dialog_enterenail=0x7f060004;
		public static final int dialog_msg=0x7f060005;
		public static final int CustomCheckboxTheme=0x7f060006;
	}
	
	public static final class layout
	{
		public static final int main=0x7f030011;
		
		public static final int com_facebook_usersettingsfragment=0x7f03000d;

		public static final int com_facebook_picker_activity_circle_row=0x7f030002;
		public static final int com_facebook_picker_checkbox=0x7f030003;
		public static final int com_facebook_picker_image=0x7f030004;
		public static final int com_facebook_picker_list_row=0x7f030005;
		public static final int com_facebook_picker_list_section_header=0x7f030006;
		public static final int com_facebook_picker_title_bar=0x7f030008;
		public static final int com_facebook_picker_title_bar_stub=0x7f030009;
		public static final int com_facebook_search_bar_layout=0x7f03000c;
		public static final int com_facebook_friendpickerfragment=0x7f030000;
		public static final int com_facebook_placepickerfragment=0x7f03000a;
		public static final int com_facebook_placepickerfragment_list_row=0x7f03000b;
		public static final int com_facebook_picker_search_box=0x7f030007;
		
		public static final int com_facebook_login_activity_layout=0x7f030001;

		public static final int createaccount=0x7f03000e;
		public static final int enteremail=0x7f03000f;
		public static final int enterpassword=0x7f030010;
		public static final int viewaccountcontroller=0x7f03001d;
		public static final int viewcontroller=0x7f03001e;
		public static final int termsofservice=0x7f03001c;
		public static final int resetpassword=0x7f030019;

		public static final int modal_alert_container=0x7f030013;
		public static final int messagedialog=0x7f030012;
		public static final int statusdialog=0x7f03001b;
		public static final int modal_overlay_container = 0x7f030014;
		
		public static final int reloader = 0x7f030017;
		public static final int reloadermovie = 0x7f030018;
		public static final int movielayout = 0x7f030015;
		public static final int preferencelayout = 0x7f030016;

		public static final int status_bar_ongoing_event_progress_bar=0x7f03001a;
	}
	
	public static final class id
	{
		public static final int LinearLayout1=0x7f0a005d;
		public static final int accountViewlogText=0x7f0a007a;
		public static final int actionLabel=0x7f0a0060;
		public static final int actionProgressBar=0x7f0a0074;
		public static final int ageCheckmarkLabel=0x7f0a002c;
		public static final int ageLabel=0x7f0a0026;
		public static final int ageTextField=0x7f0a002b;
		public static final int approveCellular=0x7f0a0053;
		public static final int autoLoginButton=0x7f0a007f;
		public static final int buttonRow=0x7f0a0056;
		public static final int cancelButton=0x7f0a0052;
		public static final int dlgok=0x7f0a0061;
		public static final int headerEmailLabel=0x7f0a0042;
		public static final int iAgreeLabel=0x7f0a0031;
		public static final int modal_alert_container=0x7f0a0062;
		public static final int modal_overlay_container=0x7f0a0063;
		public static final int overlay_text=0x7f0a0065;		
		public static final int textPausedParagraph1=0x7f0a0054;
		public static final int textPausedParagraph2=0x7f0a0055;
		
		public static final int title=0x7f0a005f;
		public static final int wbtitle=0x7f0a005e;
		public static final int exitMessage=0x7f0a005a;
		public static final int outOfMemory=0x7f0a005c;
		public static final int exitLayout=0x7f0a0059;
		public static final int exitButton=0x7f0a005b;
		
		public static final int wifiSettingsButton=0x7f0a0058;
		public static final int resumeOverCellular=0x7f0a0057;
		public static final int downloaderDashboard=0x7f0a004b;
		public static final int progressAsFraction=0x7f0a004c;
		public static final int progressAsPercentage=0x7f0a004d;
		public static final int progressBar=0x7f0a004e;
		public static final int progressAverageSpeed=0x7f0a004f;
		public static final int progressTimeRemaining=0x7f0a0050;
		public static final int pauseButton=0x7f0a0051;
		
		public static final int statusText=0x7f0a004a;
		
		public static final int tableRow1=0x7f0a0048;
		public static final int tableRow2=0x7f0a0049;
		public static final int forgotPasswordLink=0x7f0a0046;
		public static final int loginButton=0x7f0a0047;
		
		public static final int passwordCheckmarkLabel=0x7f0a0025;
		public static final int passwordTextField=0x7f0a0024;
		public static final int passwordLabel=0x7f0a0023;
		public static final int descText01=0x7f0a006a;
		public static final int TableRow02=0x7f0a0020;
		public static final int TableRow03=0x7f0a0022;
		public static final int passwordDescriptionLabel=0x7f0a002e;
		public static final int TableRow06=0x7f0a002f;
		public static final int agreeToTermsCheckBoxButton=0x7f0a0030;
		public static final int readPrivacyPolicyLink=0x7f0a0032;
		public static final int andLabel=0x7f0a0033;
		public static final int readTermsOfServieceLink=0x7f0a0034;
		public static final int TableRow05=0x7f0a002d;
		public static final int createAccountButton=0x7f0a0035;
		public static final int confirmPasswordCheckmarkLabel=0x7f0a002a;
		public static final int titleLabel=0x7f0a001f;
		public static final  int TableRow04=0x7f0a0027;
		public static final int termstitleLabel=0x7f0a0075;
		public static final int termsWebView=0x7f0a0076;
		public static final int loadingProgressLabel=0x7f0a0078;
		public static final int viewAccountTitleLabel=0x7f0a0079;
		public static final int viewWBIDLabel=0x7f0a007b;
		public static final int agoraGUIDLabel=0x7f0a007c;
		public static final int viewlogtext=0x7f0a007d;
		public static final int signupButton=0x7f0a0080;
		public static final int viewloginButton=0x7f0a007e;
		public static final int resetpasswordtitleLabel=0x7f0a0069;
		public static final int resetpasswordLabel=0x7f0a006b;
		public static final int resetPasswordCancel=0x7f0a0068;
		public static final int resetconfirmButton=0x7f0a006c;
		public static final int listPref=0x7f0a0081;
		
		public static final int progress_text=0x7f0a006f;
		public static final int progress_bar=0x7f0a0072;
		public static final int time_remaining=0x7f0a0070;
		public static final int progress_bar_frame=0x7f0a0071;
		public static final int notificationLayout=0x7f0a006d;
		public static final int appIcon=0x7f0a006e;
		public static final int description=0x7f0a0073;
		public static final int loadingProgressBar=0x7f0a0077;
		
		public static final int preferenceLayout=0x7f0a0066;
		
		public static final int movie_view=0x7f0a0064;
		public static final int reloader_movie_view=0x7f0a0067;
		
		public static final int picker_subtitle=0x7f0a0016;
		public static final int com_facebook_search_bar_view = 0x7f0a0017;
		public static final int com_facebook_picker_search_text = 0x7f0a0018;
		public static final int com_facebook_picker_list_view = 0x7f0a0007;
		public static final int com_facebook_picker_activity_circle = 0x7f0a0008;
		public static final int com_facebook_login_activity_progress_bar = 0x7f0a0009;
		
		public static final int com_facebook_picker_row_activity_circle = 0x7f0a000a;
		public static final int com_facebook_picker_checkbox = 0x7f0a000b;
		public static final int com_facebook_picker_checkbox_stub = 0x7f0a000f;
		public static final int com_facebook_picker_image = 0x7f0a000c;
		public static final int com_facebook_picker_profile_pic_stub = 0x7f0a000d;
		public static final int com_facebook_picker_title = 0x7f0a000e;
		public static final int com_facebook_picker_list_section_header = 0x7f0a0010;
		public static final int com_facebook_picker_title_bar = 0x7f0a0015;
		public static final int com_facebook_picker_title_bar_stub = 0x7f0a0014;
		public static final int com_facebook_picker_top_bar = 0x7f0a0011;
		public static final int com_facebook_picker_divider = 0x7f0a0013;
		public static final int com_facebook_picker_done_button = 0x7f0a0012;
		
		public static final int com_facebook_usersettingsfragment_logo_image = 0x7f0a0019;
		public static final int com_facebook_usersettingsfragment_profile_name = 0x7f0a001a;
		public static final int com_facebook_usersettingsfragment_login_button = 0x7f0a001b;
		
		public static final int enterpasswrodCancel = 0x7f0a0040;
		public static final int enterPasswordTitleLabel=0x7f0a0041;
		public static final int passwordHeaderLabel=0x7f0a0044;
		public static final int enteremailcontinue=0x7f0a003f;
		
		public static final int  enterPasswordEmailleabel=0x7f0a0043;
		public static final int enterPasswordTextField=0x7f0a0045;
		public static final int closeButton=0x7f0a001d;
		public static final int enteremailTextField=0x7f0a003b;
		public static final int enteremailinstrLabel=0x7f0a003d;
		
		public static final int enteremailCloseButton=0x7f0a0037;
		public static final int entermailtitleLabel=0x7f0a0039;
		
		public static final int entermailTableRow01=0x7f0a0038;
		public static final int entermailTableRow02=0x7f0a003a;
		public static final int entermailTableRow03=0x7f0a003c;
		public static final int emailleabel=0x7f0a0021;
		public static final int entermailTableRow04=0x7f0a003e;
		
		public static final int TableRowClose=0x7f0a001c;
		public static final int TableRow01=0x7f0a001e;
		public static final int TextView01=0x7f0a0028;
		public static final int closeButtonRow=0x7f0a0036;
		public static final int confirmpasswordTextField=0x7f0a0029;
		
		public static final int small=0x7f0a0000;
		public static final int normal=0x7f0a0001;
		public static final int large=0x7f0a0002;
		public static final int none=0x7f0a0003;
		public static final int satellite=0x7f0a0004;
		public static final int terrain=0x7f0a0005;
		public static final int hybrid=0x7f0a0006;
	}
	public static final class color {
		public static final int linkcolor=0x7f070000;
		public static final int com_facebook_picker_search_bar_background=0x7f070001;
		public static final int com_facebook_picker_search_bar_text=0x7f070002;
		public static final int com_facebook_blue=0x7f070003;
		
		public static final int com_facebook_usersettingsfragment_connected_text_color = 0x7f070004;
		public static final int com_facebook_usersettingsfragment_connected_shadow_color = 0x7f070005;
		public static final int com_facebook_usersettingsfragment_not_connected_text_color = 0x7f070006;
		public static final int com_facebook_loginview_text_color = 0x7f070007;
		
		public static final int common_signin_btn_dark_text_default = 0x7f070008;
		public static final int common_signin_btn_dark_text_pressed = 0x7f070009;
		public static final int common_signin_btn_dark_text_disabled = 0x7f07000a;
		public static final int common_signin_btn_dark_text_focused = 0x7f07000b;
		public static final int common_signin_btn_light_text_default = 0x7f07000c;
		public static final int common_signin_btn_light_text_pressed = 0x7f07000d;
		public static final int common_signin_btn_light_text_disabled = 0x7f07000e;
		public static final int common_signin_btn_light_text_focused = 0x7f07000f;
		public static final int common_action_bar_splitter = 0x7f070011;
	
		public static final int common_signin_btn_text_dark = 0x7f070012;
		public static final int common_signin_btn_text_light = 0x7f070013;
		public static final int common_signin_btn_default_background = 0x7f070010;
	}

	
	public static final class xml
	{
		public static final int preferences=0x7f040000;
	}
	
	public static final class string
	{
		public static final int createAccount_titleLabel=0x7f090006;
		public static final int createAccount_passwordLabel=0x7f090007;
		public static final int createAccount_confirmPasswordLabel=0x7f090008;
		public static final int createAccount_passwordDescriptionLabel=0x7f090009;
		public static final int createAccount_iAgreeLabel=0x7f09000a;
		public static final int createAccount_privacyPolicyButton=0x7f09000b;
		public static final int createAccount_andLabel=0x7f09000c;
		public static final int createAccount_termsOfServiceButton=0x7f09000d;
		public static final int createAccount_createAccountButton=0x7f09000e;
		public static final int creatingAccount=0x7f09000f;
		public static final int Exit=0x7f09008a;
		public static final int createAccount_ageLabel=0x7f09001e;
		public static final int privacyPolicy_url=0x7f090020;
		public static final int termsOfService_url=0x7f09001f;
		public static final int termsOfService_titleLabel=0x7f09001c;
		public static final int privacyPolicy_titleLabel=0x7f09001d;
		public static final int checkingEmailAddress=0x7f090005;
		public static final int resetPassword_resetPasswordDesciptionLabel=0x7f090018;
		public static final int sendingPasswordRequestEmail=0x7f09001a;
		public static final int resetPassword_confirmButton=0x7f090019;
		public static final int logInFailed=0x7f090016;
		public static final int resetPassword_resetPasswordLabel=0x7f090017;
		public static final int loggingIn=0x7f090015;
		public static final int loading=0x7f090010;
		public static final int enterPassword_forgotPasswordButton=0x7f090013;
		public static final int enterPassword_titleLabel=0x7f090011;
		public static final int enterPassword_emailHeaderLabel=0x7f090012;
		public static final int enterPassword_loginButton=0x7f090014;
		public static final int enterPassword_passwordHeaderLabel=0x7f09001b;
		public static final int enterEmail_continueButton=0x7f090004;
		public static final int enterEmail_instructionsLabel=0x7f090003;
		public static final int enterEmail_titleLabel=0x7f090002;
		public static final int cancel=0x7f090001;
		public static final int app_name=0x7f090000;
		public static final int timeout=0x7f090021;
		public static final int notification_download_complete=0x7f090056;
		public static final int notification_download_failed=0x7f090057;
		public static final int state_idle = 0x7f090059;
		public static final int state_fetching_url = 0x7f09005a;
		public static final int state_connecting = 0x7f09005b;
		public static final int state_downloading = 0x7f09005c;
		public static final int state_completed = 0x7f09005d;
		public static final int state_paused_network_unavailable = 0x7f09005e;
		public static final int state_paused_network_setup_failure = 0x7f09005f;
		public static final int state_paused_by_request = 0x7f090060;
		public static final int state_paused_wifi_disabled = 0x7f090062;
		public static final int state_paused_wifi_unavailable = 0x7f090061;
		public static final int state_paused_roaming = 0x7f090063;
		public static final int state_paused_sdcard_unavailable =0x7f090064;
		public static final int state_failed_unlicensed = 0x7f090065;
		public static final int state_failed_fetching_url = 0x7f090066;
		public static final int state_failed_sdcard_full = 0x7f090067;
		public static final int state_failed_cancelled = 0x7f090068;
		public static final int kilobytes_per_second = 0x7f09006a;
		public static final int time_remaining = 0x7f09006b;
		public static final int time_remaining_notification = 0x7f09006c;
		public static final int state_failed = 0x7f090069;
		public static final int state_unknown = 0x7f090058;
		public static final int Error=0x7f090072;
		public static final int Checksum_Failed=0x7f09007e;
		public static final int Download_Failed=0x7f09007d;
		public static final int SyncFile_Failed=0x7f09007f;
		public static final int Composite_Failed=0x7f090080;
		public static final int Init_Failed=0x7f090073;
		public static final int NoNetwork_Failed=0x7f090081;
		public static final int CouldntConnect_Failed=0x7f090082;
		public static final int UnknownError_Failed=0x7f090083;
		public static final int Downloading=0x7f090084;
		public static final int UpdateMessageBox=0x7f090085;
		public static final int Yes=0x7f090086;
		public static final int No=0x7f090087;
		public static final int NoLicense=0x7f09007c;
		public static final int Retry=0x7f090089;
		public static final int WifiMessageBox=0x7f090088;
		public static final int BinaryUpdateMessage=0x7f09008b;
		public static final int WifiSettings=0x7f09008c;
		public static final int File=0x7f09008d;
		public static final int SplitFile=0x7f09008e;
		public static final int Downloaded=0x7f09008f;
		public static final int InstallDirectory=0x7f090090;
		public static final int Text_Paused_Cellular=0x7f090091;
		public static final int Text_Paused_Cellular_2=0x7f090092;
		public static final int Text_Button_Resume_Cellular=0x7f090093;
		public static final int Text_Verifying_Download=0x7f090094;
		public static final int Text_Validation_Complete=0x7f090095;
		public static final int Text_Validation_Failed=0x7f090096;
		public static final int Text_Button_Cancel=0x7f090099;
		public static final int Text_Button_Resume=0x7f090098;
		public static final int Text_Button_Cancel_Verify=0x7f09009a;
		public static final int Text_Button_Pause=0x7f090097;
		public static final int Set_Preference=0x7f09009d;
		public static final int Wifi_Disabled=0x7f09009c;
		public static final int ResolutionPref_Key=0x7f09009f;
		public static final int PerformancePref_Key=0x7f09009e;
		public static final int Apply_Button=0x7f0900a0;
		public static final int MemNotEnough=0x7f09007a;
		public static final int NoSDCard = 0x7f090076;
		public static final int OpenGL_Failed = 0x7f090074;
		public static final int NotEnoughSpace = 0x7f090075;
		public static final int DownloadManualURL = 0x7f090077;
		public static final int NoConnectionOrExpansions = 0x7f090078;
		public static final int ConfirmExit = 0x7f090079;
		public static final int CheckLicense = 0x7f09007b;
		
		public static final int app_id = 0x7f090071;
		public static final int Out_Of_Memory = 0x7f09009b;
		public static final int com_facebook_choose_friends = 0x7f090031;

		
		public static final int com_facebook_dialogloginactivity_ok_button=0x7f090022;
		public static final int com_facebook_loginview_log_in_button = 0x7f090024;
		public static final int com_facebook_loginview_log_out_button = 0x7f090023;
		public static final int com_facebook_loginview_logged_in_as = 0x7f090025;
		public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f090026;
		public static final int com_facebook_loginview_log_out_action = 0x7f090027;
		public static final int com_facebook_loginview_cancel_action = 0x7f090028;
		public static final int com_facebook_logo_content_description = 0x7f090029;
		
		public static final int com_facebook_usersettingsfragment_log_in_button = 0x7f09002a;
		public static final int com_facebook_usersettingsfragment_logged_in = 0x7f09002b;
		public static final int com_facebook_usersettingsfragment_not_logged_in = 0x7f09002c;
		
		public static final int com_facebook_placepicker_subtitle_format = 0x7f09002d;
		public static final int com_facebook_placepicker_subtitle_catetory_only_format = 0x7f09002e;
		public static final int 	com_facebook_placepicker_subtitle_were_here_only_format = 0x7f09002f;
		public static final int 	com_facebook_picker_done_button_text = 0x7f090030;
		public static final int 	com_facebook_nearby = 0x7f090032;
		public static final int 	com_facebook_loading = 0x7f090033;
		public static final int 	com_facebook_internet_permission_error_title = 0x7f090034;
		public static final int 	com_facebook_internet_permission_error_message = 0x7f090035;
		public static final int 	com_facebook_requesterror_web_login = 0x7f090036;
		public static final int 	com_facebook_requesterror_relogin = 0x7f090037;
		public static final int 	com_facebook_requesterror_password_changed = 0x7f090038;
		public static final int 	com_facebook_requesterror_reconnect = 0x7f090039;
		public static final int 	com_facebook_requesterror_permissions = 0x7f09003a;
		
		public static final int facebook_app_id = 0x7f0900a1;

		
		public static final int gamehelper_sign_in_failed = 0x7f09006d;
		public static final int 	gamehelper_app_misconfigured = 0x7f09006e;
		public static final int 	gamehelper_license_failed = 0x7f09006f;
		public static final int 	gamehelper_unknown_error = 0x7f090070;
		
		public static final int common_google_play_services_install_title = 0x7f09003b;
		public static final int common_google_play_services_install_text_phone = 0x7f09003c;
		public static final int common_google_play_services_install_text_tablet = 0x7f09003d;
		public static final int common_google_play_services_install_button = 0x7f09003e;
		public static final int common_google_play_services_enable_title = 0x7f09003f;
		public static final int common_google_play_services_enable_text = 0x7f090040;
		public static final int common_google_play_services_enable_button = 0x7f090041;
		public static final int common_google_play_services_update_title = 0x7f090042;
		public static final int common_google_play_services_update_text = 0x7f090043;
		public static final int common_google_play_services_network_error_title = 0x7f090044;
		public static final int common_google_play_services_network_error_text = 0x7f090045;
		public static final int common_google_play_services_invalid_account_title = 0x7f090046;
		public static final int common_google_play_services_invalid_account_text = 0x7f090047;
		public static final int common_google_play_services_unknown_issue = 0x7f090048;
		public static final int common_google_play_services_unsupported_title = 0x7f090049;
		public static final int common_google_play_services_unsupported_text = 0x7f09004a;
		public static final int common_google_play_services_unsupported_date_text = 0x7f09004b;
		public static final int common_google_play_services_update_button = 0x7f09004c;
		
		public static final int common_signin_button_text = 0x7f09004d;
		public static final int common_signin_button_text_long = 0x7f09004e;
		
		public static final int auth_client_using_bad_version_title = 0x7f09004f;
		public static final int auth_client_needs_enabling_title = 0x7f090050;
		public static final int auth_client_needs_installation_title = 0x7f090051;
		public static final int auth_client_needs_update_title = 0x7f090052;
		public static final int auth_client_play_services_err_notification_msg = 0x7f090053;
		public static final int auth_client_requested_by_msg = 0x7f090054;
		public static final int location_client_powered_by_google = 0x7f090055;
	}


	public static final class array
	{
	   public static final int performance_entries=0x7f0c0000;
	   public static final int performance_values=0x7f0c0001;
	   
	   public static final int  resolution_entries=0x7f0c0004;
	   public static final int resolution_values=0x7f0c0005; 
	   
	   public static final int performance_entries_3=0x7f0c0002;
	   public static final int performance_values_3=0x7f0c0003;
	}
	
	public static final class dimen {
		public static final int title_app=0x7f080000;
		public static final int com_facebook_picker_place_image_size=0x7f080001;
		public static final int com_facebook_picker_divider_width=0x7f080002;
		public static final int com_facebook_usersettingsfragment_profile_picture_width=0x7f080003;
		public static final int com_facebook_usersettingsfragment_profile_picture_height=0x7f080004;
		public static final int com_facebook_loginview_padding_left=0x7f080005;
		public static final int com_facebook_loginview_padding_right=0x7f080006;
		public static final int com_facebook_loginview_padding_top=0x7f080007;
		public static final int com_facebook_loginview_padding_bottom=0x7f080008;
		public static final int com_facebook_loginview_compound_drawable_padding=0x7f080009;
		public static final int com_facebook_loginview_text_size=0x7f08000a;
		public static final int com_facebook_profilepictureview_preset_size_small=0x7f08000b;
		public static final int com_facebook_profilepictureview_preset_size_normal=0x7f08000c;
		public static final int com_facebook_profilepictureview_preset_size_large=0x7f08000d;
	}
	
	public static final class integer {
		public static final int google_play_services_version = 0x7f0b0000;
	}
}
