/*
 * Maps drawable names to the 32-bit integer IDs that Android uses to look up drawable resources,
 * as public static final int fields of a class that cannot be instantiated. Code elsewhere reads
 * these fields and passes the values to resource-loading calls. Most fields get their value
 * inline. Six blank finals instead get their value in the static initializer, which runs once when
 * the class is first initialized. No method here reads or changes any value after that.
 */
package com.google.android.material;

/**
 * Final class with a private constructor, so it exists only as a holder of constants and can be
 * neither subclassed nor instantiated.
 */
public final class R$drawable {

	/**
	 * Each value follows the Android resource ID layout: the top byte is the package, the next
	 * byte is the resource type, and the low 16 bits are the entry index. For example, 0x7f080022
	 * splits into package 0x7f, type 0x08 and entry 0x0022, which is 34. Every initialized value
	 * in this class shares the 0x7f08 prefix, so only the entry index tells them apart.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha=0x7f080022;

	public static final int abc_action_bar_item_background_material=0x7f080023;

	public static final int abc_btn_borderless_material=0x7f080024;

	public static final int abc_btn_check_material=0x7f080025;

	public static final int abc_btn_check_material_anim=0x7f080026;

	public static final int abc_btn_check_to_on_mtrl_000=0x7f080027;

	public static final int abc_btn_check_to_on_mtrl_015=0x7f080028;

	public static final int abc_btn_colored_material=0x7f080029;

	public static final int abc_btn_default_mtrl_shape=0x7f08002a;

	public static final int abc_btn_radio_material=0x7f08002b;

	public static final int abc_btn_radio_material_anim=0x7f08002c;

	public static final int abc_btn_radio_to_on_mtrl_000=0x7f08002d;

	public static final int abc_btn_radio_to_on_mtrl_015=0x7f08002e;

	public static final int abc_btn_switch_to_on_mtrl_00001=0x7f08002f;

	public static final int abc_btn_switch_to_on_mtrl_00012=0x7f080030;

	public static final int abc_cab_background_internal_bg=0x7f080031;

	public static final int abc_cab_background_top_material=0x7f080032;

	public static final int abc_cab_background_top_mtrl_alpha=0x7f080033;

	public static final int abc_control_background_material=0x7f080034;

	public static final int abc_dialog_material_background=0x7f080035;

	public static final int abc_edit_text_material=0x7f080036;

	public static final int abc_ic_ab_back_material=0x7f080037;

	public static final int abc_ic_arrow_drop_right_black_24dp=0x7f080038;

	public static final int abc_ic_clear_material=0x7f080039;

	public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f08003a;

	public static final int abc_ic_go_search_api_material=0x7f08003b;

	public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f08003c;

	public static final int abc_ic_menu_cut_mtrl_alpha=0x7f08003d;

	public static final int abc_ic_menu_overflow_material=0x7f08003e;

	public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f08003f;

	public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f080040;

	public static final int abc_ic_menu_share_mtrl_alpha=0x7f080041;

	public static final int abc_ic_search_api_material=0x7f080042;

	public static final int abc_ic_voice_search_api_material=0x7f080043;

	public static final int abc_item_background_holo_dark=0x7f080044;

	public static final int abc_item_background_holo_light=0x7f080045;

	public static final int abc_list_divider_material=0x7f080046;

	public static final int abc_list_divider_mtrl_alpha=0x7f080047;

	public static final int abc_list_focused_holo=0x7f080048;

	public static final int abc_list_longpressed_holo=0x7f080049;

	public static final int abc_list_pressed_holo_dark=0x7f08004a;

	public static final int abc_list_pressed_holo_light=0x7f08004b;

	public static final int abc_list_selector_background_transition_holo_dark=0x7f08004c;

	public static final int abc_list_selector_background_transition_holo_light=0x7f08004d;

	public static final int abc_list_selector_disabled_holo_dark=0x7f08004e;

	public static final int abc_list_selector_disabled_holo_light=0x7f08004f;

	public static final int abc_list_selector_holo_dark=0x7f080050;

	public static final int abc_list_selector_holo_light=0x7f080051;

	public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f080052;

	public static final int abc_popup_background_mtrl_mult=0x7f080053;

	public static final int abc_ratingbar_indicator_material=0x7f080054;

	public static final int abc_ratingbar_material=0x7f080055;

	public static final int abc_ratingbar_small_material=0x7f080056;

	public static final int abc_scrubber_control_off_mtrl_alpha=0x7f080057;

	public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f080058;

	public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f080059;

	public static final int abc_scrubber_primary_mtrl_alpha=0x7f08005a;

	public static final int abc_scrubber_track_mtrl_alpha=0x7f08005b;

	public static final int abc_seekbar_thumb_material=0x7f08005c;

	public static final int abc_seekbar_tick_mark_material=0x7f08005d;

	public static final int abc_seekbar_track_material=0x7f08005e;

	public static final int abc_spinner_mtrl_am_alpha=0x7f08005f;

	public static final int abc_spinner_textfield_background_material=0x7f080060;

	/**
	 * The entry index jumps from 0x0060 to 0x0063 here, so indices 0x0061 and 0x0062 have no field
	 * in this class. Code must not derive one ID from another by adding an offset.
	 */
	public static final int abc_switch_thumb_material=0x7f080063;

	public static final int abc_switch_track_mtrl_alpha=0x7f080064;

	public static final int abc_tab_indicator_material=0x7f080065;

	public static final int abc_tab_indicator_mtrl_alpha=0x7f080066;

	public static final int abc_text_cursor_material=0x7f080067;

	/**
	 * Another gap: the index goes from 0x0067 to 0x006b. Fields are not numbered consecutively, so
	 * each must be referenced by name.
	 */
	public static final int abc_textfield_activated_mtrl_alpha=0x7f08006b;

	public static final int abc_textfield_default_mtrl_alpha=0x7f08006c;

	public static final int abc_textfield_search_activated_mtrl_alpha=0x7f08006d;

	public static final int abc_textfield_search_default_mtrl_alpha=0x7f08006e;

	public static final int abc_textfield_search_material=0x7f08006f;

	public static final int abc_vector_test=0x7f080070;

	public static final int avd_hide_password=0x7f080077;

	public static final int avd_show_password=0x7f080078;

	public static final int btn_checkbox_checked_mtrl=0x7f080084;

	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=0x7f080085;

	public static final int btn_checkbox_unchecked_mtrl=0x7f080086;

	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=0x7f080087;

	public static final int btn_radio_off_mtrl=0x7f08008a;

	public static final int btn_radio_off_to_on_mtrl_animation=0x7f08008b;

	public static final int btn_radio_on_mtrl=0x7f08008c;

	public static final int btn_radio_on_to_off_mtrl_animation=0x7f08008d;

	/**
	 * The IDs step from the 0x008d range to 0x00bb here, which is a large span of entry indices
	 * with no field in this class.
	 */
	public static final int design_fab_background=0x7f0800bb;

	public static final int design_ic_visibility=0x7f0800bc;

	public static final int design_ic_visibility_off=0x7f0800bd;

	/**
	 * Blank final with no initializer. Java requires it to be assigned exactly once, and that
	 * happens in the static block below, with 0x7f0800be. Because it is not a constant expression,
	 * other classes read its value at run time instead of inlining it.
	 */
	public static final int design_password_eye;

	public static final int design_snackbar_background=0x7f0800bf;

	public static final int ic_clock_black_24dp=0x7f0800c8;

	public static final int ic_keyboard_black_24dp=0x7f0800d3;

	public static final int ic_m3_chip_check=0x7f0800d8;

	public static final int ic_m3_chip_checked_circle=0x7f0800d9;

	public static final int ic_m3_chip_close=0x7f0800da;

	public static final int ic_mtrl_checked_circle=0x7f0800dc;

	public static final int ic_mtrl_chip_checked_black=0x7f0800dd;

	public static final int ic_mtrl_chip_checked_circle=0x7f0800de;

	public static final int ic_mtrl_chip_close_circle=0x7f0800df;

	public static final int m3_appbar_background=0x7f0800ea;

	public static final int m3_popupmenu_background_overlay=0x7f0800eb;

	public static final int m3_radiobutton_ripple=0x7f0800ec;

	public static final int m3_selection_control_ripple=0x7f0800ed;

	public static final int m3_tabs_background=0x7f0800ee;

	public static final int m3_tabs_line_indicator=0x7f0800ef;

	public static final int m3_tabs_rounded_line_indicator=0x7f0800f0;

	public static final int m3_tabs_transparent_background=0x7f0800f1;

	public static final int material_cursor_drawable=0x7f0800f2;

	/**
	 * Also a blank final, set in the static block to 0x7f0800f3. In file order it sits before
	 * material_ic_edit_black_24dp (0x7f0800f5) and material_ic_clear_black_24dp (0x7f0800f4), so
	 * the listing is not ordered by numeric value.
	 */
	public static final int material_ic_calendar_black_24dp;

	public static final int material_ic_edit_black_24dp;

	public static final int material_ic_clear_black_24dp=0x7f0800f4;

	public static final int material_ic_keyboard_arrow_left_black_24dp=0x7f0800f6;

	public static final int material_ic_keyboard_arrow_next_black_24dp=0x7f0800f7;

	public static final int material_ic_keyboard_arrow_previous_black_24dp=0x7f0800f8;

	public static final int material_ic_keyboard_arrow_right_black_24dp=0x7f0800f9;

	public static final int material_ic_menu_arrow_down_black_24dp=0x7f0800fa;

	public static final int material_ic_menu_arrow_up_black_24dp=0x7f0800fb;

	public static final int mtrl_dialog_background=0x7f080105;

	/**
	 * Blank final assigned 0x7f080106 in the static block. That value falls between
	 * mtrl_dialog_background (0x7f080105) and mtrl_ic_arrow_drop_down (0x7f080107), next to its
	 * neighbours in the listing.
	 */
	public static final int mtrl_dropdown_arrow;

	public static final int mtrl_ic_arrow_drop_down=0x7f080107;

	public static final int mtrl_ic_arrow_drop_up=0x7f080108;

	public static final int mtrl_ic_cancel;

	public static final int mtrl_ic_error=0x7f08010a;

	public static final int mtrl_navigation_bar_item_background=0x7f08010b;

	public static final int mtrl_popupmenu_background=0x7f08010c;

	public static final int mtrl_popupmenu_background_overlay=0x7f08010d;

	public static final int mtrl_tabs_default_indicator=0x7f08010e;

	/**
	 * Blank final assigned 0x7f08010f in the static block. That value fills the slot between
	 * mtrl_tabs_default_indicator (0x7f08010e) and notification_action_background (0x7f080110).
	 */
	public static final int navigation_empty_icon;

	public static final int notification_action_background=0x7f080110;

	public static final int notification_bg=0x7f080111;

	public static final int notification_bg_low=0x7f080112;

	public static final int notification_bg_low_normal=0x7f080113;

	public static final int notification_bg_low_pressed=0x7f080114;

	public static final int notification_bg_normal=0x7f080115;

	public static final int notification_bg_normal_pressed=0x7f080116;

	public static final int notification_icon_background=0x7f080117;

	public static final int notification_template_icon_bg=0x7f080118;

	public static final int notification_template_icon_low_bg=0x7f080119;

	public static final int notification_tile_bg=0x7f08011a;

	public static final int notify_panel_notification_icon_bg=0x7f08011b;

	public static final int test_custom_background=0x7f080125;

	public static final int tooltip_frame_dark=0x7f080127;

	/**
	 * The highest entry index in the class, 0x0128. The initialized fields range from 0x7f080022
	 * to this value.
	 */
	public static final int tooltip_frame_light=0x7f080128;

	static {
		// Assigns all six blank finals in one place when the class initializes. If any of these
		// assignments were removed, the class would not compile, because a static final field must
		// be definitely assigned by the end of static initialization. Reads from other classes
		// trigger this initialization first, so they always see the assigned values.
		design_password_eye=0x7f0800be;
		material_ic_calendar_black_24dp=0x7f0800f3;
		material_ic_edit_black_24dp=0x7f0800f5;
		mtrl_dropdown_arrow=0x7f080106;
		mtrl_ic_cancel=0x7f080109;
		navigation_empty_icon=0x7f08010f;
	}

	/**
	 * Private and empty, so no code outside the class can create an instance. The fields are
	 * reached only through the class name.
	 */
	private R$drawable() {
	}

}
