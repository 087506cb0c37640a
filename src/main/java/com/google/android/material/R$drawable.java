/*
 * Holds named int constants with literal values and no behavior, so other code can refer to an
 * identifier by name instead of by number. The class keeps no mutable state and runs no logic, so
 * no call order matters; callers only read the static fields. Every field is a static final int
 * with a literal initializer, so the Java compiler copies each value into any class that
 * references it. Editing a number here therefore changes only callers that are recompiled along
 * with this class. The values rise in step with the sorted field names but leave gaps, so no code
 * should compute one identifier from another.
 */
package com.google.android.material;

/**
 * The class is final, so it cannot be subclassed, and the private constructor below stops outside
 * code from creating instances. Its static fields, such as R$drawable.abc_vector_test, are the
 * only way to use it.
 */
public final class R$drawable {
    /**
     * This is the first and smallest value. From 2131230970 here to 2131233242 at the end there
     * are 2273 possible numbers but only 142 fields, so most numbers in that span match no name in
     * this class.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230970;
    public static final int abc_action_bar_item_background_material = 2131230971;
    public static final int abc_btn_borderless_material = 2131230972;
    public static final int abc_btn_check_material = 2131230973;
    public static final int abc_btn_check_material_anim = 2131230974;
    /**
     * Names that differ only in a numeric suffix, such as _000 and _015, hold adjacent values
     * (2131230975 and 2131230976) only because they sort next to each other. The suffix is not the
     * difference between the values.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230975;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230976;
    public static final int abc_btn_colored_material = 2131230977;
    public static final int abc_btn_default_mtrl_shape = 2131230978;
    public static final int abc_btn_radio_material = 2131230979;
    public static final int abc_btn_radio_material_anim = 2131230980;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230981;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230982;
    /**
     * Likewise _00001 and _00012 map to 2131230983 and 2131230984, so the suffix digits carry no
     * arithmetic meaning for these ids.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230983;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230984;
    public static final int abc_cab_background_internal_bg = 2131230985;
    public static final int abc_cab_background_top_material = 2131230986;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230987;
    public static final int abc_control_background_material = 2131230988;
    public static final int abc_dialog_material_background = 2131230989;
    public static final int abc_edit_text_material = 2131230990;
    public static final int abc_ic_ab_back_material = 2131230991;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230992;
    public static final int abc_ic_clear_material = 2131230993;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230994;
    public static final int abc_ic_go_search_api_material = 2131230995;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230996;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230997;
    public static final int abc_ic_menu_overflow_material = 2131230998;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230999;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131231000;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131231001;
    public static final int abc_ic_search_api_material = 2131231002;
    public static final int abc_ic_voice_search_api_material = 2131231003;
    public static final int abc_item_background_holo_dark = 2131231004;
    public static final int abc_item_background_holo_light = 2131231005;
    public static final int abc_list_divider_material = 2131231006;
    public static final int abc_list_divider_mtrl_alpha = 2131231007;
    public static final int abc_list_focused_holo = 2131231008;
    public static final int abc_list_longpressed_holo = 2131231009;
    public static final int abc_list_pressed_holo_dark = 2131231010;
    public static final int abc_list_pressed_holo_light = 2131231011;
    public static final int abc_list_selector_background_transition_holo_dark = 2131231012;
    public static final int abc_list_selector_background_transition_holo_light = 2131231013;
    public static final int abc_list_selector_disabled_holo_dark = 2131231014;
    public static final int abc_list_selector_disabled_holo_light = 2131231015;
    public static final int abc_list_selector_holo_dark = 2131231016;
    public static final int abc_list_selector_holo_light = 2131231017;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131231018;
    public static final int abc_popup_background_mtrl_mult = 2131231019;
    public static final int abc_ratingbar_indicator_material = 2131231020;
    public static final int abc_ratingbar_material = 2131231021;
    public static final int abc_ratingbar_small_material = 2131231022;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131231023;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131231024;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131231025;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131231026;
    public static final int abc_scrubber_track_mtrl_alpha = 2131231027;
    public static final int abc_seekbar_thumb_material = 2131231028;
    public static final int abc_seekbar_tick_mark_material = 2131231029;
    public static final int abc_seekbar_track_material = 2131231030;
    public static final int abc_spinner_mtrl_am_alpha = 2131231031;
    public static final int abc_spinner_textfield_background_material = 2131231032;
    /**
     * This is the first gap: the value before is 2131231032 and this one is 2131231035, so
     * 2131231033 and 2131231034 match no field here. Any loop that steps through ids by adding one
     * will reach numbers that have no name.
     */
    public static final int abc_switch_thumb_material = 2131231035;
    public static final int abc_switch_track_mtrl_alpha = 2131231036;
    public static final int abc_tab_indicator_material = 2131231037;
    public static final int abc_tab_indicator_mtrl_alpha = 2131231038;
    public static final int abc_text_cursor_material = 2131231039;
    /**
     * Another gap: 2131231043 comes right after 2131231039, so three values are skipped.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131231043;
    public static final int abc_textfield_default_mtrl_alpha = 2131231044;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131231045;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131231046;
    public static final int abc_textfield_search_material = 2131231047;
    public static final int abc_vector_test = 2131231048;
    /**
     * The jump from 2131231048 to 2131231076 shows that gaps can be large. Numbers between two
     * named constants must not be treated as belonging to either neighbour.
     */
    public static final int avd_hide_password = 2131231076;
    public static final int avd_show_password = 2131231077;
    /**
     * The four checkbox-named values run from 2131231147 to 2131231150 with no gap. The
     * radio-named group starts eight values later, at 2131231158.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231147;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231148;
    public static final int btn_checkbox_unchecked_mtrl = 2131231149;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231150;
    public static final int btn_radio_off_mtrl = 2131231158;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231159;
    public static final int btn_radio_on_mtrl = 2131231160;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231161;
    /**
     * A gap of 199 separates 2131231161 above from 2131231360 here.
     */
    public static final int design_fab_background = 2131231360;
    public static final int design_ic_visibility = 2131231361;
    public static final int design_ic_visibility_off = 2131231362;
    public static final int design_password_eye = 2131231363;
    public static final int design_snackbar_background = 2131231364;
    /**
     * The step from 2131231364 above to 2131231947 here is a difference of 583, with no named
     * value in between.
     */
    public static final int ic_clock_black_24dp = 2131231947;
    public static final int ic_keyboard_black_24dp = 2131232123;
    public static final int ic_m3_chip_check = 2131232156;
    public static final int ic_m3_chip_checked_circle = 2131232157;
    public static final int ic_m3_chip_close = 2131232158;
    public static final int ic_mtrl_checked_circle = 2131232181;
    public static final int ic_mtrl_chip_checked_black = 2131232182;
    public static final int ic_mtrl_chip_checked_circle = 2131232183;
    public static final int ic_mtrl_chip_close_circle = 2131232184;
    /**
     * These eight consecutive values, 2131232647 through 2131232654, follow a gap after
     * 2131232184.
     */
    public static final int m3_appbar_background = 2131232647;
    public static final int m3_popupmenu_background_overlay = 2131232648;
    public static final int m3_radiobutton_ripple = 2131232649;
    public static final int m3_selection_control_ripple = 2131232650;
    public static final int m3_tabs_background = 2131232651;
    public static final int m3_tabs_line_indicator = 2131232652;
    public static final int m3_tabs_rounded_line_indicator = 2131232653;
    public static final int m3_tabs_transparent_background = 2131232654;
    /**
     * These ten values run consecutively from 2131232669 to 2131232678, after a gap from
     * 2131232654.
     */
    public static final int material_cursor_drawable = 2131232669;
    public static final int material_ic_calendar_black_24dp = 2131232670;
    public static final int material_ic_clear_black_24dp = 2131232671;
    public static final int material_ic_edit_black_24dp = 2131232672;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131232673;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131232674;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131232675;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131232676;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131232677;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131232678;
    /**
     * These ten values run consecutively from 2131232703 to 2131232712.
     */
    public static final int mtrl_dialog_background = 2131232703;
    public static final int mtrl_dropdown_arrow = 2131232704;
    public static final int mtrl_ic_arrow_drop_down = 2131232705;
    public static final int mtrl_ic_arrow_drop_up = 2131232706;
    public static final int mtrl_ic_cancel = 2131232707;
    public static final int mtrl_ic_error = 2131232708;
    public static final int mtrl_navigation_bar_item_background = 2131232709;
    public static final int mtrl_popupmenu_background = 2131232710;
    public static final int mtrl_popupmenu_background_overlay = 2131232711;
    public static final int mtrl_tabs_default_indicator = 2131232712;
    public static final int navigation_empty_icon = 2131232733;
    public static final int notification_action_background = 2131232750;
    /**
     * The run breaks by one here: the field above is 2131232750 and this one is 2131232752. So
     * 2131232751 has no name here, even though the neighbouring names look like one family.
     */
    public static final int notification_bg = 2131232752;
    public static final int notification_bg_low = 2131232753;
    public static final int notification_bg_low_normal = 2131232754;
    public static final int notification_bg_low_pressed = 2131232755;
    public static final int notification_bg_normal = 2131232756;
    public static final int notification_bg_normal_pressed = 2131232757;
    public static final int notification_icon_background = 2131232758;
    public static final int notification_template_icon_bg = 2131232759;
    public static final int notification_template_icon_low_bg = 2131232760;
    public static final int notification_tile_bg = 2131232761;
    public static final int notify_panel_notification_icon_bg = 2131232762;
    /**
     * The value before this is 2131232762 and this one is 2131233223, a gap of 461.
     */
    public static final int test_custom_background = 2131233223;
    /**
     * The last two values, 2131233241 and 2131233242, are adjacent and the largest in the class. A
     * name that sorts after these would need a value above 2131233242 to keep the ascending order
     * shown above.
     */
    public static final int tooltip_frame_dark = 2131233241;
    public static final int tooltip_frame_light = 2131233242;

    /**
     * The empty body does nothing; it only stops code outside the class from creating instances.
     * An instance would carry no state anyway, since every field is static.
     */
    private R$drawable() {
    }
}
