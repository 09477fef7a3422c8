/*
 * Holds integer identifiers for drawable resources, one public static final int per drawable name,
 * so other code can refer to a drawable by a named constant instead of a literal number. Most
 * fields get their value from an initializer on their own line; thirteen are declared blank and
 * get their values in the static block at the end, which runs once when the class is initialized.
 * There are no methods, and callers only read fields. The one ordering need is that the static
 * block finishes before the blank fields are read, and Java's class initialization rules guarantee
 * this.
 */
package app.drawable;

/**
 * Declared final so it cannot be subclassed; every member is static, so an instance would carry no
 * state and no caller needs one.
 */
public final class Drawables {

  /**
   * A field with a literal initializer like this is a compile-time constant, so javac copies its
   * value into the bytecode of every class that reads it. Changing the number here does not reach
   * such callers until they are recompiled too.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230788;
  public static final int abc_action_bar_item_background_material = 2131230789;
  public static final int abc_btn_borderless_material = 2131230790;
  public static final int abc_btn_check_material = 2131230791;
  public static final int abc_btn_check_material_anim = 2131230792;
  /**
   * Neighbouring entries often differ by exactly one: this one, 2131230793, is one above the
   * previous line's 2131230792 and one below the next line's 2131230794.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230793;
  public static final int abc_btn_check_to_on_mtrl_015 = 2131230794;
  public static final int abc_btn_colored_material = 2131230795;
  public static final int abc_btn_default_mtrl_shape = 2131230796;
  public static final int abc_btn_radio_material = 2131230797;
  public static final int abc_btn_radio_material_anim = 2131230798;
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230799;
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230800;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230801;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230802;
  public static final int abc_cab_background_internal_bg = 2131230803;
  public static final int abc_cab_background_top_material = 2131230804;
  public static final int abc_cab_background_top_mtrl_alpha = 2131230805;
  public static final int abc_control_background_material = 2131230806;
  public static final int abc_dialog_material_background = 2131230807;
  public static final int abc_edit_text_material = 2131230808;
  public static final int abc_ic_ab_back_material = 2131230809;
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230810;
  public static final int abc_ic_clear_material = 2131230811;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230812;
  public static final int abc_ic_go_search_api_material = 2131230813;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230814;
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230815;
  public static final int abc_ic_menu_overflow_material = 2131230816;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230817;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230818;
  public static final int abc_ic_menu_share_mtrl_alpha = 2131230819;
  public static final int abc_ic_search_api_material = 2131230820;
  public static final int abc_ic_voice_search_api_material = 2131230821;
  public static final int abc_item_background_holo_dark = 2131230822;
  public static final int abc_item_background_holo_light = 2131230823;
  public static final int abc_list_divider_material = 2131230824;
  public static final int abc_list_divider_mtrl_alpha = 2131230825;
  public static final int abc_list_focused_holo = 2131230826;
  public static final int abc_list_longpressed_holo = 2131230827;
  public static final int abc_list_pressed_holo_dark = 2131230828;
  public static final int abc_list_pressed_holo_light = 2131230829;
  public static final int abc_list_selector_background_transition_holo_dark = 2131230830;
  public static final int abc_list_selector_background_transition_holo_light = 2131230831;
  public static final int abc_list_selector_disabled_holo_dark = 2131230832;
  public static final int abc_list_selector_disabled_holo_light = 2131230833;
  public static final int abc_list_selector_holo_dark = 2131230834;
  public static final int abc_list_selector_holo_light = 2131230835;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230836;
  public static final int abc_popup_background_mtrl_mult = 2131230837;
  public static final int abc_ratingbar_indicator_material = 2131230838;
  public static final int abc_ratingbar_material = 2131230839;
  public static final int abc_ratingbar_small_material = 2131230840;
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230841;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230842;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230843;
  public static final int abc_scrubber_primary_mtrl_alpha = 2131230844;
  public static final int abc_scrubber_track_mtrl_alpha = 2131230845;
  public static final int abc_seekbar_thumb_material = 2131230846;
  public static final int abc_seekbar_tick_mark_material = 2131230847;
  public static final int abc_seekbar_track_material = 2131230848;
  public static final int abc_spinner_mtrl_am_alpha = 2131230849;
  public static final int abc_spinner_textfield_background_material = 2131230850;
  public static final int abc_star_black_48dp = 2131230851;
  public static final int abc_star_half_black_48dp = 2131230852;
  public static final int abc_switch_thumb_material = 2131230853;
  public static final int abc_switch_track_mtrl_alpha = 2131230854;
  public static final int abc_tab_indicator_material = 2131230855;
  public static final int abc_tab_indicator_mtrl_alpha = 2131230856;
  public static final int abc_text_cursor_material = 2131230857;
  public static final int abc_text_select_handle_left_mtrl = 2131230858;
  public static final int abc_text_select_handle_middle_mtrl = 2131230859;
  public static final int abc_text_select_handle_right_mtrl = 2131230860;
  public static final int abc_textfield_activated_mtrl_alpha = 2131230861;
  public static final int abc_textfield_default_mtrl_alpha = 2131230862;
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230863;
  public static final int abc_textfield_search_default_mtrl_alpha = 2131230864;
  public static final int abc_textfield_search_material = 2131230865;
  public static final int abc_vector_test = 2131230866;
  /**
   * The values jump here from 2131230866 to 2131231013, so the numbers are not contiguous across
   * the class, and no identifier here can be found from another by a fixed offset across that gap.
   */
  public static final int avd_hide_password = 2131231013;
  public static final int avd_show_password = 2131231014;
  public static final int btn_checkbox_checked_mtrl = 2131231024;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231025;
  public static final int btn_checkbox_unchecked_mtrl = 2131231026;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231027;
  public static final int btn_radio_off_mtrl = 2131231028;
  public static final int btn_radio_off_to_on_mtrl_animation = 2131231029;
  public static final int btn_radio_on_mtrl = 2131231030;
  public static final int btn_radio_on_to_off_mtrl_animation = 2131231031;
  public static final int design_fab_background = 2131231088;
  public static final int design_ic_visibility = 2131231089;
  public static final int design_ic_visibility_off = 2131231090;
  /**
   * Blank final with no initializer, so its value comes from the static block below: 2131231091,
   * between its neighbours 2131231090 and 2131231092. Because it is not a compile-time constant,
   * readers fetch it from this class at run time, and it cannot serve as a case label in a switch.
   */
  public static final int design_password_eye;
  public static final int design_snackbar_background = 2131231092;
  public static final int test_level_drawable = 2131231585;
  public static final int tooltip_frame_dark = 2131231586;
  public static final int tooltip_frame_light = 2131231587;
  /**
   * Declaration order does not follow value order: this field, 2131231465, follows 2131231587 on
   * the line above, and the next few lines also jump around. Nothing in the class depends on this
   * order, since each field is read by name.
   */
  public static final int m3_bottom_sheet_drag_handle = 2131231465;
  public static final int m3_tabs_background = 2131231470;
  public static final int m3_tabs_line_indicator = 2131231471;
  public static final int m3_tabs_rounded_line_indicator = 2131231472;
  public static final int m3_tabs_transparent_background = 2131231473;
  public static final int mtrl_bottomsheet_drag_handle = 2131231505;
  public static final int material_cursor_drawable = 2131231474;
  public static final int material_ic_clear_black_24dp = 2131231476;
  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231478;
  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231479;
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231480;
  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231481;
  public static final int material_ic_menu_arrow_down_black_24dp = 2131231482;
  public static final int material_ic_menu_arrow_up_black_24dp = 2131231483;
  public static final int mtrl_dialog_background = 2131231516;
  /**
   * Another blank final, set in the static block to 2131231517. The static block also gives
   * mtrl_ic_arrow_drop_down 2131231518, which fills the gap below the next line's 2131231519.
   */
  public static final int mtrl_dropdown_arrow;
  public static final int mtrl_ic_arrow_drop_up = 2131231519;
  public static final int mtrl_ic_cancel;
  public static final int mtrl_ic_check_mark = 2131231521;
  public static final int mtrl_ic_checkbox_checked = 2131231522;
  public static final int mtrl_ic_checkbox_unchecked = 2131231523;
  public static final int mtrl_ic_error = 2131231524;
  public static final int mtrl_ic_indeterminate = 2131231525;
  public static final int mtrl_navigation_bar_item_background;
  public static final int mtrl_popupmenu_background = 2131231527;
  public static final int navigation_empty_icon;
  public static final int notification_action_background = 2131231544;
  public static final int notification_bg = 2131231545;
  public static final int notification_bg_low = 2131231546;
  public static final int notification_bg_low_normal = 2131231547;
  public static final int notification_bg_low_pressed = 2131231548;
  public static final int notification_bg_normal = 2131231549;
  public static final int notification_bg_normal_pressed = 2131231550;
  public static final int notification_icon_background = 2131231551;
  public static final int notification_template_icon_bg = 2131231553;
  public static final int notification_template_icon_low_bg = 2131231554;
  public static final int notification_tile_bg = 2131231555;
  public static final int notify_panel_notification_icon_bg = 2131231556;
  public static final int ic_m3_chip_check = 2131231380;
  public static final int m3_avd_hide_password = 2131231463;
  public static final int m3_avd_show_password = 2131231464;
  public static final int m3_password_eye = 2131231466;
  public static final int m3_popupmenu_background_overlay = 2131231467;
  public static final int m3_radiobutton_ripple = 2131231468;
  public static final int m3_selection_control_ripple = 2131231469;
  /**
   * Set in the static block to 2131231508. The mtrl_checkbox_button_icon transition entries
   * further down take the following values, 2131231509 through 2131231514.
   */
  public static final int mtrl_checkbox_button_icon;
  public static final int mtrl_ic_arrow_drop_down;
  public static final int mtrl_popupmenu_background_overlay = 2131231528;
  public static final int mtrl_switch_thumb = 2131231529;
  public static final int mtrl_switch_thumb_checked = 2131231530;
  public static final int mtrl_switch_thumb_checked_pressed = 2131231531;
  public static final int mtrl_switch_thumb_checked_unchecked = 2131231532;
  public static final int mtrl_switch_thumb_pressed = 2131231533;
  public static final int mtrl_switch_thumb_pressed_checked = 2131231534;
  public static final int mtrl_switch_thumb_pressed_unchecked = 2131231535;
  public static final int mtrl_switch_thumb_unchecked = 2131231536;
  public static final int mtrl_switch_thumb_unchecked_checked = 2131231537;
  public static final int mtrl_switch_thumb_unchecked_pressed = 2131231538;
  public static final int mtrl_switch_track = 2131231539;
  public static final int mtrl_switch_track_decoration = 2131231540;
  public static final int mtrl_tabs_default_indicator = 2131231541;
  public static final int ic_mtrl_checked_circle = 2131231388;
  public static final int ic_mtrl_chip_checked_black = 2131231389;
  public static final int ic_mtrl_chip_checked_circle = 2131231390;
  public static final int ic_mtrl_chip_close_circle = 2131231391;
  public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231509;
  public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231510;
  public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231511;
  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231512;
  public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231513;
  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231514;
  /**
   * Declared without a value between two initialized fields. The static block gives it 2131231507,
   * while the next line, initialized inline, holds 2131231515.
   */
  public static final int mtrl_checkbox_button_checked_unchecked;
  public static final int mtrl_checkbox_button_unchecked_checked = 2131231515;
  /**
   * Last blank field among the checkbox button entries. Removing its assignment from the static
   * block would make the class fail to compile, because every blank static final must be
   * definitely assigned exactly once during class initialization.
   */
  public static final int mtrl_checkbox_button;
  public static final int ic_m3_chip_close = 2131231382;
  public static final int ic_m3_chip_checked_circle = 2131231381;
  /**
   * This calendar icon and the edit icon on the next line are blank finals as well. Their values,
   * 2131231475 and 2131231477, interleave with material_cursor_drawable (2131231474) and
   * material_ic_clear_black_24dp (2131231476), which are declared much earlier.
   */
  public static final int material_ic_calendar_black_24dp;
  public static final int material_ic_edit_black_24dp;
  /**
   * Like the next field, this gets its value later in the static block (2131231208 and 2131231431)
   * rather than inline. For that reason a switch over drawable identifiers cannot name either
   * field in a case label.
   */
  public static final int ic_arrow_back_black_24;
  public static final int ic_search_black_24;
  /**
   * From here to the end of the fields, values are inline again. Reading one of these does not
   * initialize this class, because the compiler substitutes the literal at the reading site.
   */
  public static final int ic_clear_black_24 = 2131231235;
  public static final int ic_clock_black_24dp = 2131231236;
  public static final int ic_keyboard_black_24dp = 2131231373;

  static {
    // The static block runs once, when the class is first initialized, and assigns each of the
    // thirteen blank fields exactly once. The assignments are listed alphabetically by field name,
    // and their order has no effect, because no assignment reads another field.
    design_password_eye = 2131231091;
    ic_arrow_back_black_24 = 2131231208;
    ic_search_black_24 = 2131231431;
    material_ic_calendar_black_24dp = 2131231475;
    material_ic_edit_black_24dp = 2131231477;
    mtrl_checkbox_button = 2131231506;
    mtrl_checkbox_button_checked_unchecked = 2131231507;
    mtrl_checkbox_button_icon = 2131231508;
    mtrl_dropdown_arrow = 2131231517;
    mtrl_ic_arrow_drop_down = 2131231518;
    mtrl_ic_cancel = 2131231520;
    mtrl_navigation_bar_item_background = 2131231526;
    // Last assignment in the block. A new blank field added above also needs its single assignment
    // here, or compilation fails.
    navigation_empty_icon = 2131231543;
  }
}
