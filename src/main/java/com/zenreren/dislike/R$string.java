package com.zenreren.dislike;

/**
 * Each constant is the integer id of one string resource, not the text. Read the text through
 * Resources.getString(id) or Context.getString(id). Every field is a static final int with a
 * constant initializer, so javac copies the number into each class that reads it. Changing a value
 * here reaches only the classes that are compiled again with it. A value that no longer matches
 * the resource table makes a lookup return a different entry or fail.
 */
public final class R$string {

	/**
	 * Every id splits as 0xPPTTEEEE: package byte 0x7F, type byte 0x0F, entry index in the low 16
	 * bits. For example, 2131689559 = 0x7F0F0057, which is entry 87 of type 0x0F. All strings here
	 * share the 0x7F0F prefix, from 2131689472 (0x7F0F0000).
	 */
	public static final int app_name = 2131689559;
	
	/**
	 * This value is the id of the string entry, not the text stored in it.
	 */
	public static final int facebook_app_id=2131689685;
	public static final int not_login_tip = 2131689714;
	public static final int feedbackPlaceholder = 2131689687;
	
	public static final int termsAndConditions = 2131689794;
	public static final int privacyPolicy = 2131689732;
	

	public static final int accountName = 2131689556;
	public static final int accountInfo = 2131689555;
	public static final int accountAvatar = 2131689554;
	public static final int accountlogout = 2131689557;

	public static final int tab_today = 2131689793;
	public static final int tab_subscription = 2131689792;
	public static final int tab_setting = 2131689791;

	public static final int notSupportEventType = 2131689713;
	public static final int noMore = 2131689712;

	public static final int signIn = 2131689784;
	public static final int signOut = 2131689785;

	public static final int settingWechat = 2131689778;
	public static final int settingGoogle = 2131689772;
	public static final int settingFacebook = 2131689770;
	public static final int settingFeedback = 2131689771;
	public static final int settingLogin = 2131689773;
	public static final int settingProfile = 2131689776;
	public static final int settingReminderPreset = 2131689777;
	public static final int settingClearCache = 2131689769;
	public static final int settingAbout = 2131689768;

	public static final int morning = 2131689706;
	public static final int evening = 2131689680;
	public static final int presetTips = 2131689731;

	public static final int msgUpdateToSubscribe = 2131689709;
	public static final int msgSubscribeInputNull = 2131689707;
	public static final int msgSubscribeInputNullText = 2131689708;

	/**
	 * Entry numbers follow the ASCII order of the names, not the order of declaration. So
	 * day1=...639, day10=...640, day19=...649, then day2=...650, and day30 and day31 come before
	 * day4. Arithmetic such as day1 + (n - 1) picks the wrong day for every n above 1.
	 */
	public static final int day31 = 2131689663;
	public static final int day30 = 2131689662;
	public static final int day29 = 2131689660;
	public static final int day28 = 2131689659;
	public static final int day27 = 2131689658;
	public static final int day26 = 2131689657;
	public static final int day25 = 2131689656;
	public static final int day24 = 2131689655;
	public static final int day23 = 2131689654;
	public static final int day22 = 2131689653;
	public static final int day21 = 2131689652;
	public static final int day20 = 2131689651;
	public static final int day19 = 2131689649;
	public static final int day18 = 2131689648;
	public static final int day17 = 2131689647;
	public static final int day16 = 2131689646;
	public static final int day15 = 2131689645;
	public static final int day14 = 2131689644;
	public static final int day13 = 2131689643;
	public static final int day12 = 2131689642;
	public static final int day11 = 2131689641;
	public static final int day10 = 2131689640;
	public static final int day9 = 2131689669;
	public static final int day8 = 2131689668;
	public static final int day7 = 2131689667;
	public static final int day6 = 2131689666;
	public static final int day5 = 2131689665;
	public static final int day4 = 2131689664;
	public static final int day3 = 2131689661;
	public static final int day2 = 2131689650;
	public static final int day1 = 2131689639;

	/**
	 * Numbers follow alphabetical order: Friday 570, Monday 571, Saturday 572, Sunday 573,
	 * Thursday 574, Tuesday 575, Wednesday 576. A weekday index cannot be added to calendarMonday;
	 * each day needs its own constant.
	 */
	public static final int calendarMonday = 2131689571;
	public static final int calendarTuesday = 2131689575;
	public static final int calendarWednesday = 2131689576;
	public static final int calendarThursday = 2131689574;
	public static final int calendarFriday = 2131689570;
	public static final int calendarSaturday = 2131689572;
	public static final int calendarSunday = 2131689573;

	/**
	 * Capitalised names sort before lower-case ones, so these months take the lowest entries in
	 * name order. April is 0x7F0F0000, August +1, December +2, February +3, January +4. September
	 * lands at +42, after the PerMonth names. The values are not in calendar order and cannot be
	 * stepped by month number.
	 */
	public static final int January = 2131689476;
	public static final int February = 2131689475;
	public static final int March = 2131689479;
	public static final int April = 2131689472;
	public static final int May = 2131689480;
	public static final int June = 2131689478;
	public static final int July = 2131689477;
	public static final int August = 2131689473;
	public static final int September = 2131689514;
	public static final int October = 2131689482;
	public static final int November = 2131689481;
	public static final int December = 2131689474;

	public static final int commaDelimiter = 2131689605;
	public static final int comma = 2131689604;
	public static final int colon = 2131689580;

	public static final int button_back = 2131689562;
	public static final int button_cancel = 2131689563;
	public static final int button_confirm = 2131689564;
	public static final int button_retry = 2131689565;
	public static final int button_save = 2131689566;
	public static final int button_submit = 2131689567;
	public static final int button_subscribe = 2131689568;
	public static final int button_view = 2131689569;
	
	public static final int s1 = 2131689760;
	public static final int s2 = 2131689761;
	public static final int s3 = 2131689762;
	public static final int s4 = 2131689763;
	public static final int s5 = 2131689764;
	public static final int s6 = 2131689765;
	public static final int s7 = 2131689766;
	
	public static final int inputFeedBack=2131689704;
	
	public static final int default_remind_time_morning=2131689671;
	public static final int default_remind_time_evening=2131689670;
	
	/**
	 * Same name-order rule as the day constants: PerMonth10th=...483 through PerMonth19th=...492,
	 * then PerMonth1st=...493 and PerMonth20th=...494. A digit sorts before 's', so "19th"
	 * precedes "1st". Map each day of the month to its constant explicitly.
	 */
	public static final int PerMonth1st = 2131689493;
	public static final int PerMonth2nd = 2131689504;
	public static final int PerMonth3rd = 2131689507;
	public static final int PerMonth4th = 2131689508;
	public static final int PerMonth5th = 2131689509;
	public static final int PerMonth6th = 2131689510;
	public static final int PerMonth7th = 2131689511;
	public static final int PerMonth8th = 2131689512;
	public static final int PerMonth9th = 2131689513;
	public static final int PerMonth10th = 2131689483;
	public static final int PerMonth11st = 2131689484;
	public static final int PerMonth12nd = 2131689485;
	public static final int PerMonth13rd = 2131689486;
	public static final int PerMonth14th = 2131689487;
	public static final int PerMonth15th = 2131689488;
	public static final int PerMonth16th = 2131689489;
	public static final int PerMonth17th = 2131689490;
	public static final int PerMonth18th = 2131689491;
	public static final int PerMonth19th = 2131689492;
	public static final int PerMonth20th = 2131689494;
	public static final int PerMonth21st = 2131689495;
	public static final int PerMonth22nd = 2131689496;
	public static final int PerMonth23rd = 2131689497;
	public static final int PerMonth24th = 2131689498;
	public static final int PerMonth25th = 2131689499;
	public static final int PerMonth26th = 2131689500;
	public static final int PerMonth27th = 2131689501;
	public static final int PerMonth28th = 2131689502;
	public static final int PerMonth29th = 2131689503;
	public static final int PerMonth30th = 2131689505;
	public static final int PerMonth31st = 2131689506;
	
	public static final int event_reminder_label = 2131689681;
	public static final int nextMonday=2131689711;
	public static final int requestCalendar=2131689758;
	public static final int requestCalendarDesc=2131689759;
	public static final int loadingToast=2131689705;
	public static final int postpone1day=2131689729;
	public static final int postpone7day=2131689730;
	
	public static final int reminderCustom=2131689742;
	public static final int reminderMorning=2131689744;
	public static final int reminderTonight=2131689747;
	public static final int reminderTommorrow=2131689746;
	public static final int reminderEve=2131689743;
	public static final int reminder1HourAdvance=2131689735;
	public static final int reminder1WeekLater=2131689737;
	public static final int reminderNo=2131689745;
	public static final int reminder30MinutesAdvance=2131689738;
	public static final int reminder10MinutesAdvance=2131689734;
	public static final int reminder5MinutesAdvance=2131689741;
	public static final int reminder1WeekAdvance=2131689736;
	public static final int reminder3DaysAdvance=2131689739;
	public static final int reminder3DaysLater=2131689740;
	
	public static final int handleSkip=2131689700;
	public static final int handleDelete=2131689696;
	public static final int handleDone=2131689697;
	public static final int handlePostpone=2131689698;
	public static final int handleReminderGot=2131689699;

	public static final int repeatEveryMonth=2131689748;
	public static final int repeatEveryMonthDesc=2131689749;
	public static final int repeatEveryWeek=2131689750;
	public static final int repeatEveryWeekDesc=2131689751;
	public static final int repeatEveryYear=2131689752;
	public static final int repeatEveryYearDesc=2131689753;
	public static final int repeatEveryday=2131689754;
	public static final int repeatEverydayDesc=2131689755;
	public static final int repeat_one_repeat_day=2131689756;
	public static final int repeat_one_time=2131689757;
	
	public static final int handleCancelDone=2131689695;
	
	public static final int dislikeDeveloper=2131689676;
	
	public static final int unsubscribeTips=2131689798;
	
	public static final int dislike_desc=2131689679;
	public static final int dislike_copyright=2131689678;
	
	public static final int subscription_subscribed=2131689790;
	public static final int subscribedAlready=2131689787;
	public static final int yesterday=2131689826;
	public static final int today=2131689795;
	public static final int tomorrow=2131689797;
	public static final int date_month_flag=2131689638;
	public static final int date_day_flag=2131689637;
	public static final int deleteConfirm=2131689674;
	public static final int deleteConfirmDesc=2131689675;
	public static final int settingMyEvents=2131689774;
	public static final int settingMySubs=2131689775;
	public static final int shareWechat=2131689782;
	public static final int shareWechatMoments=2131689783;
	public static final int shareLink=2131689779;
	public static final int shareLinkSuccess=2131689780;
	public static final int shareSuccess=2131689781;
	public static final int deleteAccount=2131689673;
	public static final int create_event_only_show_today=2131689630;
	public static final int create_event_only_show_today_desc=2131689631;
	public static final int create_event_reminder=2131689632;
	public static final int onOff=2131689715;
	public static final int subscriptionTypeAll=2131689788;
	public static final int andFlag=2131689558;
	public static final int clearCacheToast=2131689579;
	public static final int dislikeUser=2131689677;
	public static final int home_load_error=2131689703;
	public static final int home_load_empty=2131689702;
	public static final int update_event_title=2131689799;
	public static final int create_event_title=2131689634;
	public static final int create_event_date=2131689629;
	public static final int create_event_time=2131689633;
	public static final int create_input_content=2131689635;
	public static final int create_repeat=2131689636;
	public static final int event_time_label=2131689682;
	public static final int feedback_content_title=2131689688;

	/**
	 * Names with library-style prefixes share the same 0x7F0F numbering as the app's own strings
	 * and take their place in the same name order.
	 */
	public static final int abc_action_bar_home_description=2131689515;
	public static final int abc_action_bar_up_description=2131689516;
	public static final int abc_action_menu_overflow_description=2131689517;
	public static final int abc_action_mode_done=2131689518;
	public static final int abc_activity_chooser_view_see_all=2131689519;
	public static final int abc_activitychooserview_choose_application=2131689520;
	public static final int abc_search_hint=2131689545;
	public static final int abc_searchview_description_clear=2131689546;
	public static final int abc_searchview_description_query=2131689547;
	public static final int abc_searchview_description_search=2131689548;
	public static final int abc_searchview_description_submit=2131689549;
	public static final int abc_searchview_description_voice=2131689550;
	public static final int abc_shareactionprovider_share_with_application=2131689552;
	public static final int abc_shareactionprovider_share_with=2131689551;
	public static final int abc_toolbar_collapse_description=2131689553;
	public static final int search_menu_title=2131689767;
	/**
	 * These hold resource ids of string entries; the configured values are read from resources at
	 * run time through these ids.
	 */
	public static final int google_crash_reporting_api_key=2131689693;
	public static final int project_id=2131689733;
	public static final int today_ad_unit_id=2131689796;
	public static final int subscription_ad_unit_id=2131689789;
	public static final int google_storage_bucket=2131689694;
	public static final int firebase_database_url=2131689689;
	public static final int google_api_key=2131689691;
	public static final int google_app_id=2131689692;
	public static final int default_web_client_id=2131689672;
	public static final int gcm_defaultSenderId=2131689690;
	public static final int status_bar_notification_info_overflow=2131689786;
	public static final int fcm_fallback_notification_channel_label=2131689686;
	public static final int common_google_play_services_unsupported_text=2131689615;
	public static final int common_google_play_services_enable_button=2131689606;
	public static final int common_open_on_phone=2131689621;
	public static final int common_google_play_services_install_button=2131689609;
	public static final int common_google_play_services_update_button=2131689616;
	public static final int common_google_play_services_wear_update_text=2131689620;
	public static final int common_google_play_services_enable_text=2131689607;
	public static final int common_google_play_services_enable_title=2131689608;
	public static final int common_google_play_services_install_text=2131689610;
	public static final int common_google_play_services_install_title=2131689611;
	public static final int common_google_play_services_notification_channel_name=2131689612;
	public static final int common_google_play_services_notification_ticker=2131689613;
	public static final int common_google_play_services_unknown_issue=2131689614;
	public static final int common_google_play_services_update_text=2131689617;
	public static final int common_google_play_services_update_title=2131689618;
	public static final int common_google_play_services_updating_text=2131689619;
	public static final int common_signin_button_text=2131689622;
	public static final int common_signin_button_text_long=2131689623;

	public static final int com_facebook_device_auth_instructions=2131689581;
	public static final int com_facebook_image_download_unknown_error=2131689582;
	public static final int com_facebook_internet_permission_error_message=2131689583;
	public static final int com_facebook_internet_permission_error_title=2131689584;
	public static final int com_facebook_like_button_liked=2131689585;
	public static final int com_facebook_like_button_not_liked=2131689586;
	public static final int com_facebook_loading=2131689587;
	public static final int com_facebook_loginview_log_in_button=2131689589;
	public static final int com_facebook_loginview_log_in_button_continue=2131689590;
	public static final int com_facebook_loginview_log_in_button_long=2131689591;
	public static final int com_facebook_loginview_log_out_button=2131689593;
	public static final int com_facebook_loginview_log_out_action=2131689592;
	public static final int com_facebook_loginview_logged_in_as=2131689594;
	public static final int com_facebook_loginview_logged_in_using_facebook=2131689595;
	public static final int com_facebook_loginview_cancel_action=2131689588;
	public static final int com_facebook_send_button_text=2131689596;
	public static final int com_facebook_share_button_text=2131689597;
	public static final int com_facebook_smart_device_instructions=2131689598;
	public static final int com_facebook_smart_device_instructions_or=2131689599;
	public static final int com_facebook_smart_login_confirmation_cancel=2131689600;
	public static final int com_facebook_smart_login_confirmation_continue_as=2131689601;
	public static final int com_facebook_smart_login_confirmation_title=2131689602;
	public static final int com_facebook_tooltip_default=2131689603;

	public static final int abc_capital_off=2131689521;
	public static final int abc_capital_on=2131689522;
	public static final int abc_font_family_body_1_material=2131689523;
	public static final int abc_font_family_body_2_material=2131689524;
	public static final int abc_font_family_button_material=2131689525;
	public static final int abc_font_family_caption_material=2131689526;
	public static final int abc_font_family_display_1_material=2131689527;
	public static final int abc_font_family_display_2_material=2131689528;
	public static final int abc_font_family_display_3_material=2131689529;
	public static final int abc_font_family_display_4_material=2131689530;
	public static final int abc_font_family_headline_material=2131689531;
	public static final int abc_font_family_menu_material=2131689532;
	public static final int abc_font_family_subhead_material=2131689533;
	public static final int abc_font_family_title_material=2131689534;
	public static final int abc_menu_alt_shortcut_label=2131689535;
	public static final int abc_menu_shift_shortcut_label=2131689541;
	public static final int abc_menu_ctrl_shortcut_label=2131689536;
	public static final int abc_menu_delete_shortcut_label=2131689537;
	public static final int abc_menu_enter_shortcut_label=2131689538;
	public static final int abc_menu_function_shortcut_label=2131689539;
	public static final int abc_menu_meta_shortcut_label=2131689540;
	public static final int abc_menu_space_shortcut_label=2131689542;
	public static final int abc_menu_sym_shortcut_label=2131689543;
	public static final int abc_prepend_shortcut_label=2131689544;

	public static final int cp_cancel = 2131689624;
	public static final int cp_locate_failed = 2131689625;
	public static final int cp_locating = 2131689626;
	public static final int cp_no_result = 2131689627;
	public static final int cp_search_hint_text = 2131689628;
	public static final int character_counter_content_description = 2131689577;
	public static final int character_counter_pattern = 2131689578;

	public static final int appbar_scrolling_view_behavior = 2131689560;
	public static final int bottom_sheet_behavior = 2131689561;
	public static final int fab_transformation_scrim_behavior = 2131689683;
	public static final int fab_transformation_sheet_behavior = 2131689684;
	public static final int hide_bottom_view_on_scroll_behavior = 2131689701;
	public static final int password_toggle_content_description = 2131689716;
	public static final int path_password_eye = 2131689717;
	public static final int path_password_eye_mask_strike_through = 2131689718;
	public static final int path_password_eye_mask_visible = 2131689719;
	public static final int path_password_strike_through = 2131689720;

	public static final int mtrl_chip_close_icon_content_description = 2131689710;

	public static final int pickerview_cancel = 2131689721;
	public static final int pickerview_day = 2131689722;
	public static final int pickerview_hours = 2131689723;
	public static final int pickerview_minutes = 2131689724;
	public static final int pickerview_month = 2131689725;
	public static final int pickerview_seconds = 2131689726;
	public static final int pickerview_submit = 2131689727;
	public static final int pickerview_year = 2131689728;

	/**
	 * Each xupdate_ id follows the same name order: xupdate_connecting_service is the lowest at
	 * ...800, and xupdate_tip_permissions_reject the highest at ...825.
	 */
	public static final int xupdate_download_complete = 2131689801;

	public static final int xupdate_error_prompt_unknown = 2131689815;

	public static final int xupdate_tip_permissions_reject = 2131689825;

	public static final int xupdate_lab_ignore = 2131689818;

	public static final int xupdate_lab_update = 2131689822;

	public static final int xupdate_lab_downloading = 2131689817;

	public static final int xupdate_lab_background_update = 2131689816;

	public static final int xupdate_error_check_updating = 2131689810;

	public static final int xupdate_error_check_no_wifi = 2131689808;

	public static final int xupdate_error_check_no_new_version = 2131689807;

	public static final int xupdate_error_check_no_network = 2131689806;

	public static final int xupdate_error_check_net_request = 2131689805;

	public static final int xupdate_error_check_json_empty = 2131689804;

	public static final int xupdate_error_check_ignored_version = 2131689803;

	public static final int xupdate_error_check_apk_cache_dir_empty = 2131689802;

	public static final int xupdate_error_install_failed = 2131689813;

	public static final int xupdate_error_download_failed = 2131689811;

	public static final int xupdate_error_download_permission_denied = 2131689812;

	public static final int xupdate_error_check_parse = 2131689809;

	public static final int xupdate_lab_install = 2131689819;

	public static final int xupdate_lab_ready_update = 2131689821;

	public static final int xupdate_connecting_service = 2131689800;
	
	public static final int xupdate_error_prompt_activity_destroy= 2131689814;
	public static final int xupdate_lab_new_version_size= 2131689820;
	public static final int xupdate_start_download= 2131689823;
	public static final int xupdate_tip_download_url_error= 2131689824;
	
	
}
